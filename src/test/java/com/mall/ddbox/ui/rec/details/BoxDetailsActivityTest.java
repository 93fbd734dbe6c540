/*
 * Tests BoxDetailsActivity on the store's second box: listing its goods and odds, the buy dialog's
 * agreement check, and opening held boxes one at a time, several at once, with a redraw card, or
 * after they are gone. The order of setup calls matters. login() must come before give(), which
 * reads user.id. Both must come before open(), because openHolding checks boxInfo.boxNum right
 * after loading, so the page must read the user's boxes when it starts. give() writes an OwnedBox
 * straight into the Store instead of buying one. latest() picks dialogs out of Robolectric's
 * shown-dialog record, and waitUntil covers the asynchronous server answers.
 */
package com.mall.ddbox.ui.rec.details;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.dialog.open.more.OpenBoxSucDialog;
import com.mall.ddbox.ui.order.pay.OrderPayActivity;
import com.mall.ddbox.ui.rec.commodity.CommodityDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.drawbox.DrawBoxDialog;
import app.openbox.OpenBoxDialog;
import app.openbox.OpenBoxSuccessDialog;
import app.util2.PreferenceUtils;
import openboxmulti.OpenBoxMultiDialog;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The box page: its goods and odds, buying a box, and opening the boxes the user holds. */
@RunWith(RobolectricTestRunner.class)
public class BoxDetailsActivityTest {

    private StubServer server;
    private Store.Box box;
    /**
     * The user stays null until login(), which every test that needs an account calls first.
     */
    private Store.User user;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        // Index 1 is used, so this box differs from the first box that other tests build orders
        // on.
        box = server.store().boxes.get(1);
    }

    @Test
    public void showsTheBoxWithItsGoodsAndOdds() {
        BoxDetailsActivity activity = open();
        assertEquals(box.title, activity.nameView.getText().toString());
        assertEquals(6, activity.commodityAdapter.getDataSize());
        assertEquals("80", activity.probabilityAdapter.getItem(0).probability);
        assertEquals(box.grades.get(2).title, activity.probabilityAdapter.getItem(2).title);

        // a row leads to that item's page, which shows its pictures
        RecyclerView rows = activity.findViewById(R.id.rv_commodity);
        // Idling the main looper runs the pending layout, so the row's view holder exists before
        // it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric only records the started intent. The test then builds
        // CommodityDetailsActivity from that intent itself, to check that the id carried over
        // loads the item's pictures.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(box.goods.get(0).id, intent.getStringExtra("id"));
        CommodityDetailsActivity details = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        LocalServer.waitUntil(() -> details.adapter.getDataSize() == 1);
        assertEquals(box.goods.get(0).detailPics.get(0), details.adapter.getItem(0));
    }

    @Test
    public void buyingNeedsTheAgreementAndLeadsToThePayScreen() {
        login();
        BoxDetailsActivity activity = open();
        // The click waits until drawBoxBean has arrived from the server.
        LocalServer.waitUntil(() -> activity.drawBoxBean != null);
        activity.findViewById(R.id.ll_open).performClick(); // the user holds none: the buy options
        DrawBoxDialog dialog = latest(DrawBoxDialog.class);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.draw3_root).getVisibility());

        // The agreement starts ticked. This first tap unticks it, so the buy is refused with
        // agreement_tip2 and no activity starts; the second tap ticks it again and the same button
        // then opens OrderPayActivity.
        dialog.findViewById(R.id.iv_agreement).performClick();
        dialog.findViewById(R.id.draw3_box2).performClick();
        assertEquals(activity.getString(R.string.agreement_tip2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.iv_agreement).performClick();
        dialog.findViewById(R.id.draw3_box2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), intent.getComponent().getClassName());
        // draw3_box2 sends the box's second buy option (index 1), with the box count and discount
        // passed as strings.
        assertEquals(box.buyOptions.get(1).id, intent.getStringExtra("buyId"));
        assertEquals("3", intent.getStringExtra("boxSize"));
        assertEquals("5", intent.getStringExtra("boxDiscount"));
    }

    @Test
    public void opensABoxAndTheItemGoesToTheWarehouse() {
        login();
        give(1);
        BoxDetailsActivity activity = openHolding("1");
        activity.findViewById(R.id.ll_open).performClick();
        OpenBoxDialog dialog = latest(OpenBoxDialog.class);
        // Confirming sends the open request. The success dialog shows up only after the server
        // answers, hence the wait that follows.
        dialog.findViewById(R.id.tv_confirm_open).performClick();

        LocalServer.waitUntil(() -> latest(OpenBoxSuccessDialog.class) != null);
        assertEquals(1, server.store().ownedGoods.size());
        Store.OwnedGoods won = server.store().ownedGoods.get(0);
        assertEquals(user.id, won.userId);
        assertEquals(1, won.status);
        assertEquals(0, server.store().ownedCount(user, box.id));
        OpenBoxSuccessDialog result = latest(OpenBoxSuccessDialog.class);
        assertEquals(server.store().goods(won.goodsId).title, ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0", activity.boxInfo.boxNum);
    }

    @Test
    public void opensSeveralAtOnce() {
        login();
        give(3);
        BoxDetailsActivity activity = openHolding("3");
        activity.findViewById(R.id.ll_open).performClick();
        // With three held, ll_open shows OpenBoxMultiDialog instead of OpenBoxDialog, and its
        // confirm opens all three in one go: three items in the result list and in the store.
        latest(OpenBoxMultiDialog.class).findViewById(R.id.tv_confirm_open).performClick();

        LocalServer.waitUntil(() -> latest(OpenBoxSucDialog.class) != null);
        assertEquals(3, latest(OpenBoxSucDialog.class).adapter.getDataSize());
        assertEquals(3, server.store().ownedGoods.size());
        assertEquals(0, server.store().ownedCount(user, box.id));
    }

    @Test
    public void aRedrawCardDrawsTheItemAgain() {
        login();
        give(1);
        Store.Card card = new Store.Card();
        card.id = server.store().nextId();
        card.userId = user.id;
        card.boxId = box.id;
        // The card belongs to this user and box. Its endTime is 3,600,000 ms (one hour) ahead, so
        // it has not run out when the dialog asks for it.
        card.cardType = 2;
        card.endTime = System.currentTimeMillis() + 3600_000;
        server.store().cards.add(card);
        BoxDetailsActivity activity = openHolding("1");
        activity.findViewById(R.id.ll_open).performClick();
        OpenBoxDialog dialog = latest(OpenBoxDialog.class);
        // The confirm waits until the dialog has loaded this card's id, so the open is made with
        // the card.
        LocalServer.waitUntil(() -> card.id.equals(dialog.cardId));
        dialog.findViewById(R.id.tv_confirm_open).performClick();
        LocalServer.waitUntil(() -> latest(OpenBoxSuccessDialog.class) != null);
        OpenBoxSuccessDialog first = latest(OpenBoxSuccessDialog.class);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_reset).getVisibility());

        first.findViewById(R.id.rdt_reset).performClick();
        // The wait compares dialog instances because the redraw shows a new OpenBoxSuccessDialog.
        // The test then checks that the card's status became 1, that the store still holds one
        // item (the redraw replaced it), and that the new dialog hides ll_reset.
        LocalServer.waitUntil(() -> latest(OpenBoxSuccessDialog.class) != first);
        assertEquals(1, card.status);
        assertEquals(1, server.store().ownedGoods.size()); // the same item, drawn again
        assertEquals(View.GONE, latest(OpenBoxSuccessDialog.class).findViewById(R.id.ll_reset).getVisibility());
    }

    @Test
    public void openingWithNoBoxesLeftIsRefused() {
        login();
        give(1);
        BoxDetailsActivity activity = openHolding("1");
        activity.findViewById(R.id.ll_open).performClick();
        // The store is emptied after the dialog opened but before the confirm, so only the
        // server's own check can refuse. The refusal arrives as a toast, and no item or success
        // dialog follows.
        server.store().ownedBoxes.clear(); // opened meanwhile elsewhere
        latest(OpenBoxDialog.class).findViewById(R.id.tv_confirm_open).performClick();

        LocalServer.waitUntil(() -> "盲盒数量不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store().ownedGoods.size());
        assertNull(latest(OpenBoxSuccessDialog.class));
    }

    private void login() {
        user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
    }

    /** The test's own way to give the user boxes. */
    private void give(int quantity) {
        Store.OwnedBox owned = new Store.OwnedBox();
        owned.id = server.store().nextId();
        owned.userId = user.id;
        owned.boxId = box.id;
        owned.quantity = quantity;
        server.store().ownedBoxes.add(owned);
    }

    private BoxDetailsActivity open() {
        Intent intent = new Intent().putExtra("id", box.id);
        BoxDetailsActivity activity = Robolectric.buildActivity(BoxDetailsActivity.class, intent).setup().get();
        LocalServer.waitUntil(() -> activity.commodityAdapter.getDataSize() > 0);
        return activity;
    }

    /**
     * The expected count is passed as a string, since boxNum holds it as text.
     */
    private BoxDetailsActivity openHolding(String boxNum) {
        BoxDetailsActivity activity = open();
        assertEquals(boxNum, activity.boxInfo.boxNum);
        return activity;
    }

    /** The newest shown dialog of this class, or null. */
    private static <T extends Dialog> T latest(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The loop walks backwards because getShownDialogs lists dialogs in the order they were
        // shown. The first match from the end is therefore the newest, for example the second
        // success dialog after a redraw.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }
}
