/*
 * Seeds cards for one logged-in user in the stub store and opens CardCaseActivity. The first test
 * checks paging with 12 cards, newest first. The second test taps each row's name and reads the
 * AppTipDialog that explains that card type. open waits until the adapter holds the expected
 * number of rows before any assertion.
 */
package com.mall.ddbox.ui.me.card;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.AppTipDialog;
import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;

import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.row;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.tap;
import static org.junit.Assert.assertEquals;

/** The user's unused cards, newest first, in pages of 10; a card's name explains its type. */
@RunWith(RobolectricTestRunner.class)
public class CardCaseActivityTest {

    private Store store;
    private Store.User user;

    private Store.Card addCard(int cardType) {
        Store.Card card = new Store.Card();
        card.id = store.nextId();
        card.userId = user.id;
        card.cardType = cardType;
        card.boxId = store.boxes.get(1).id;
        card.beginTime = System.currentTimeMillis();
        // Each card runs for one day: 86,400,000 ms after beginTime.
        card.endTime = card.beginTime + 86_400_000L;
        store.cards.add(card);
        return card;
    }

    private CardCaseActivity open(int rows) {
        CardCaseActivity activity = Robolectric.buildActivity(CardCaseActivity.class).setup().get();
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == rows);
        return activity;
    }

    private void login() {
        // login resets the server as well, so it must be called before any addCard.
        store = LocalServer.reset().store();
        user = store.createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
    }

    @Test
    public void firstAndNextPage() {
        login();
        Store.Card first = addCard(1), last = null;
        for (int i = 2; i <= 12; i++) {
            // Types cycle through 1 + i % 3: i = 2 gives 3, i = 3 gives 1, i = 4 gives 2. Together
            // with first there are 12 cards.
            last = addCard(1 + i % 3);
        }

        CardCaseActivity activity = open(10);
        assertEquals(last.id, activity.adapter.getItem(0).id);
        assertEquals(store.boxes.get(1).id, activity.adapter.getItem(0).boxId);
        // page already reads 2 after the first page, so it holds the next page to request.
        assertEquals(2, activity.page);

        activity.onLoadMore(activity.refreshLayout);
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == 12);
        assertEquals(first.id, activity.adapter.getItem(11).id);
        // The second page has only 2 rows, fewer than 10, so page is not advanced.
        assertEquals(2, activity.page); // a short page: no more to load
    }

    @Test
    public void eachCardsNameExplainsItsType() {
        login();
        // Added as types 3, 2, 1, so newest first puts types 1, 2, 3 in rows 0 to 2, matching
        // names and tips by index.
        addCard(3);
        addCard(2);
        addCard(1);
        CardCaseActivity activity = open(3);
        RecyclerView rv = activity.findViewById(R.id.rv);
        String[] names = {"复制卡", "重抽卡", "元气卡"};
        int[] tips = {R.string.card_copy_tip, R.string.card_reset_tip, R.string.card_tvc_tip};
        for (int i = 0; i < 3; i++) {
            TextView name = (TextView) row(rv, i, R.id.tv_name);
            assertEquals(names[i], name.getText().toString());
            tap(name);
            AppTipDialog tip = (AppTipDialog) ShadowDialog.getLatestDialog();
            assertEquals(names[i], tip.titleView.getText().toString());
            assertEquals(activity.getString(tips[i]), tip.contentView.getText().toString());
            assertEquals(activity.getString(R.string.i_got_it), tip.leftButton.getText().toString());
            // Each tip is closed before the next row's name is tapped.
            tip.leftButton.performClick();
        }
    }
}
