/*
 * Tests the warehouse screen and supplies helpers the other warehouse-flow tests import: own seeds
 * an owned goods, start waits for the goods list, row lays out a RecyclerView to reach a row's
 * child, tap spaces clicks past the fast-click guard, and batch finds the bottom-bar buttons.
 * Goods status decides placement and actions: statuses 1, 6 and 7 list as owned goods, 2 under
 * pick-up, and 6 carries a cancel button. Only goods whose carryGoodsTime is still ahead can be
 * ticked, and each batch button refuses with its own toast when nothing is ticked.
 */
package com.mall.ddbox.ui.home.warehouse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.ui.home.give.GiveActivity;
import com.mall.ddbox.ui.home.pickup.PickUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.List;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The warehouse lists by tab, the ticking rules and the batch buttons, a give cancelled from its row. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseActivityTest {

    /**
     * One day in milliseconds, used to put pick-up deadlines a day before or after now.
     */
    public static final long DAY = 86_400_000L;
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
    }

    /** Gives the user a won goods of the seeded catalogue. */
    public static Store.OwnedGoods own(Store store, Store.User user, int status, long carryUntil) {
        // Goods come from the second box in turn, by how many owned goods the store already holds
        // across all users, so six calls give distinct goods and a seventh wraps to the first.
        Store.Goods goods = store.boxes.get(1).goods.get(store.ownedGoods.size() % 6);
        Store.OwnedGoods g = new Store.OwnedGoods();
        g.id = store.nextId();
        g.userId = user.id;
        g.goodsId = goods.id;
        g.boxId = goods.boxId;
        g.status = status;
        // carryGoodsTime is the pick-up deadline that decides whether the row can be ticked.
        g.carryGoodsTime = carryUntil;
        g.createTime = System.currentTimeMillis();
        store.ownedGoods.add(g);
        return g;
    }

    /** The warehouse with its goods list loaded. */
    static WarehouseActivity start(int rows) {
        WarehouseActivity activity = Robolectric.buildActivity(WarehouseActivity.class).setup().get();
        LocalServer.waitUntil(() -> activity.existAdapter.getDataSize() == rows);
        return activity;
    }

    /** A child of a list row, after laying the list out. */
    public static View row(RecyclerView rv, int position, int id) {
        // Measuring and laying out at a fixed 1080 by 6000 pixels binds the rows to view holders;
        // with no holder for the position the lookup below throws a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A tap, a second after the last one: LoginUtils.isFastClick drops taps closer together. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /** A batch button, in the bar beside "select all" (the rows hold buttons of the same ids). */
    public static View batch(WarehouseActivity activity, int id) {
        // Searching from the bar that holds allView avoids matching a row's button of the same id
        // first.
        return ((View) activity.allView.getParent()).findViewById(id);
    }

    public static RecyclerView existList(WarehouseActivity activity) {
        return activity.wcExistLayout.findViewById(R.id.wc_rv_exist);
    }

    @SuppressWarnings("unchecked")
    static List<CommodityWarehouseBean> passed(Intent intent) {
        // The list travels as a Serializable extra, so the cast is unchecked.
        return (List<CommodityWarehouseBean>) intent.getSerializableExtra("data");
    }

    @Test
    public void listsGoodsAndBoxesByTab() {
        Store store = server.store();
        own(store, user, 1, System.currentTimeMillis() + DAY);
        own(store, user, 7, System.currentTimeMillis() + DAY);
        own(store, user, 2, System.currentTimeMillis() + DAY);
        Store.OwnedBox box = new Store.OwnedBox();
        box.id = store.nextId();
        box.userId = user.id;
        box.boxId = store.boxes.get(1).id;
        box.quantity = 2;
        store.ownedBoxes.add(box);

        // Two rows: statuses 1 and 7 list as owned goods, while status 2 goes to the pick-up tab
        // checked next.
        WarehouseActivity activity = start(2);
        activity.wcRadioGroup.findViewById(R.id.wc_pick_up).performClick();
        LocalServer.waitUntil(() -> activity.pickUpAdapter.getDataSize() == 1);
        assertEquals(View.VISIBLE, activity.pickUpRecycler.getVisibility());
        assertEquals(View.GONE, activity.wcExistLayout.getVisibility());

        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        LocalServer.waitUntil(() -> activity.wbExistAdapter.getDataSize() == 1);
        // Quantity arrives as text.
        assertEquals("2", activity.wbExistAdapter.getItem(0).quantity);
        assertEquals(store.boxes.get(1).title, activity.wbExistAdapter.getItem(0).title);
    }

    @Test
    public void onlyGoodsWithinPickUpTimeCanBeTickedAndReceivedGoodsAreNotGiven() {
        Store store = server.store();
        long later = System.currentTimeMillis() + DAY;
        Store.OwnedGoods expired = own(store, user, 1, System.currentTimeMillis() - DAY);
        Store.OwnedGoods mine = own(store, user, 1, later);
        Store.OwnedGoods received = own(store, user, 7, later);
        own(store, user, 6, later);
        WarehouseActivity activity = start(4);

        // Row 0 is the expired goods: a tap only shows the pick-up-time toast and leaves it
        // unticked.
        tap(row(existList(activity), 0, R.id.iv_cb));
        assertEquals(activity.getString(R.string.check_commodity_time), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.existAdapter.getItem(0).mCheck);

        tap(activity.allView);
        assertTrue(activity.allView.isSelected());
        // Select all ticks the goods still within time but skips the status 6 row at index 3, as
        // well as the expired one.
        assertFalse(activity.existAdapter.getItem(3).mCheck);

        tap(batch(activity, R.id.tv_pick_up));
        Intent pickUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickUpActivity.class.getName(), pickUp.getComponent().getClassName());
        // Pick up takes both ticked rows, the received goods included, in list order.
        assertEquals(2, passed(pickUp).size());
        assertEquals(mine.id, passed(pickUp).get(0).id);
        assertEquals(received.id, passed(pickUp).get(1).id);

        tap(batch(activity, R.id.tv_give));
        Intent give = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiveActivity.class.getName(), give.getComponent().getClassName());
        // Give takes only mine; the received goods at status 7 is left out of gives.
        assertEquals(1, passed(give).size());
        assertEquals(mine.id, passed(give).get(0).id);
        assertFalse(expired.id.equals(passed(give).get(0).id));
    }

    @Test
    public void batchButtonsWithNothingTickedAreRefused() {
        // An expired goods alone leaves nothing tickable, so select all is refused and stays
        // unselected.
        own(server.store(), user, 1, System.currentTimeMillis() - DAY);
        WarehouseActivity activity = start(1);
        tap(activity.allView);
        assertEquals(activity.getString(R.string.check_commodity), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.allView.isSelected());
        tap(batch(activity, R.id.tv_pick_up));
        assertEquals(activity.getString(R.string.check_pick_up), ShadowToast.getTextOfLatestToast());
        tap(batch(activity, R.id.tv_give));
        assertEquals(activity.getString(R.string.check_give), ShadowToast.getTextOfLatestToast());
        tap(batch(activity, R.id.tv_exc));
        assertEquals(activity.getString(R.string.check_exc), ShadowToast.getTextOfLatestToast());
        // None of the refused buttons started an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGiveIsCancelledFromItsRow() {
        Store.OwnedGoods given = own(server.store(), user, 6, System.currentTimeMillis() + DAY);
        // givenFromStatus is the status a cancel returns to, and tokenCode the pending share;
        // cancelling restores status 1 and clears the token.
        given.givenFromStatus = 1;
        given.tokenCode = "t1";
        WarehouseActivity activity = start(1);
        View cancel = row(existList(activity), 0, R.id.tv_give_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        tap(cancel);
        // The row's item turning to status 1 shows the list reloaded after the cancel.
        LocalServer.waitUntil(() -> activity.existAdapter.getItem(0).status == 1);
        assertEquals(1, given.status);
        assertEquals(null, given.tokenCode);
    }
}
