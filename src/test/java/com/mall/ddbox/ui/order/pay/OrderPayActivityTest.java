/*
 * Robolectric tests of OrderPayActivity for the second seed box's second buy option. open starts
 * the page with the box id, buy option, count 3, price and a discount, plus a copy-card id when
 * one is given. The page loads its pay channels and grade rates from the stub server; confirming
 * with a channel chosen creates a box order in the store, which stays unpaid because no payment
 * result comes back. setUp resets the store and logs a user in before each test.
 */
package com.mall.ddbox.ui.order.pay;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a box: the order is made and, with no payment answering here, stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    /**
     * Set again by setUp before every test.
     */
    private StubServer server;
    private Store.Box box;
    private Store.User user;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        box = server.store().boxes.get(1); // 59 a box; its second option: 3 boxes, 5 off
        user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
    }

    @Test
    public void createsAnOrderThatStaysUnpaid() {
        // A copy card (cardType 1) for this box, valid for an hour, adds one box to the order.
        Store.Card copyCard = new Store.Card();
        copyCard.id = server.store().nextId();
        copyCard.userId = user.id;
        copyCard.boxId = box.id;
        copyCard.cardType = 1;
        copyCard.endTime = System.currentTimeMillis() + 3600_000;
        server.store().cards.add(copyCard);
        OrderPayActivity activity = open("5", copyCard.id);
        // The "+ 1" appears before any load finishes, so it comes from the card passed in the
        // Intent.
        assertEquals("+ 1", activity.copyCardView.getText().toString());
        LocalServer.waitUntil(() -> activity.payTypeAdapter.getDataSize() == 2 && activity.rateView.getText().length() > 0);
        // Only the prefix is checked: the first grade's title followed by its rate of 80.
        assertTrue(activity.rateView.getText().toString().startsWith(box.grades.get(0).title + ":80"));

        RecyclerView channels = activity.findViewById(R.id.rv_pay);
        // Idling the main looper lets the channel list bind its rows, so position 1 has a view
        // holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        channels.findViewHolderForAdapterPosition(1).itemView.performClick(); // WeChat
        activity.findViewById(R.id.tv_confirm_payment).performClick();

        LocalServer.waitUntil(() -> server.store().boxOrders.size() == 1);
        Store.BoxOrder order = server.store().boxOrders.get(0);
        assertEquals(1, order.payStatus);
        assertEquals("2", order.payWay);
        assertEquals(4, order.quantity); // 3 and the copy card's one
        assertEquals(copyCard.id, order.cardId);
        // The total stays 172 (3 × 59 − 5): the card's extra box adds no cost.
        assertEquals("172", order.totalPrice);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing()); // no pay result: the page stays for another try
        // Null means the page started no other screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void totalIsPriceTimesCountLessADiscountNoLargerThanIt() {
        // 3 × 59 = 177, so a discount of 5 gives 172, while a discount of 500 is more than 177, is
        // not applied, and leaves 177.
        assertEquals("¥ 172", open("5", null).totalView.getText().toString());
        assertEquals("¥ 177", open("500", null).totalView.getText().toString());
    }

    @Test
    public void payingNeedsAChannel() {
        OrderPayActivity activity = open("5", null);
        LocalServer.waitUntil(() -> activity.payTypeAdapter.getDataSize() == 2);
        // The channel route is replaced mid-test, so the refresh below loads an empty channel
        // list.
        server.route("config/v1/buy/channel", call -> StubServer.ok(new ArrayList<>())); // none offered now
        activity.onRefresh(activity.refreshLayout); // pulled down
        LocalServer.waitUntil(() -> activity.payTypeAdapter.getDataSize() == 0);
        activity.findViewById(R.id.tv_confirm_payment).performClick();
        // With no channel to choose, confirming only shows pay_tip, and no order reaches the
        // store.
        assertEquals(activity.getString(R.string.pay_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().boxOrders.isEmpty());
    }

    private OrderPayActivity open(String discount, String card) {
        // The count is fixed at "3" and the price at the box's own; only the discount and the
        // optional card vary between tests.
        Intent intent = new Intent()
                .putExtra("boxId", box.id)
                .putExtra("buyId", box.buyOptions.get(1).id)
                .putExtra("boxSize", "3")
                .putExtra("boxPrice", box.price)
                .putExtra("boxDiscount", discount);
        if (card != null) {
            intent.putExtra("boxCard", card);
        }
        return Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
    }
}
