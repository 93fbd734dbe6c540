/*
 * Tests OrderPayAllActivity against the local stub server. setUp resets LocalServer and creates a
 * user whose token is stored under "user_key_token", so the screen's requests are made as that
 * user. It then adds one owned item and an unpaid order that refers to it straight into the Store.
 * checkout() builds the launch intent from that order, and each test starts the activity with it
 * and waits with LocalServer.waitUntil, because server answers arrive asynchronously. Assertions
 * read the same Store objects the server writes to, such as order.payWay.
 */
package com.mall.ddbox.ui.order.payall;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.order.main.MyOrderActivityTest;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying an unpaid order: the chosen channel is asked, the order stays unpaid; the checkout's rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayAllActivityTest {

    private StubServer server;
    /**
     * The order object is kept so the tests can read payWay and payStatus, which the server sets
     * on this very instance rather than on a copy.
     */
    private Store.GoodsOrder order;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        Store store = server.store();
        Store.User user = store.createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        Store.OwnedGoods goods = new Store.OwnedGoods();
        goods.id = store.nextId();
        goods.userId = user.id;
        goods.goodsId = store.boxes.get(0).goods.get(0).id;
        goods.status = 2;
        goods.payFlag = 1;
        store.ownedGoods.add(goods);
        order = new Store.GoodsOrder();
        order.id = store.nextId();
        order.platformOrder = store.orderNo();
        order.userId = user.id;
        order.freight = "12";
        // The order links to the item only by id, so the item must already be in store.ownedGoods.
        order.itemIds.add(goods.id);
        order.createTime = System.currentTimeMillis();
        // The deadline is 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes after createTime.
        order.payEndTime = order.createTime + 30 * 60 * 1000;
        store.goodsOrders.add(order);
    }

    /**
     * The launch intent names the order by its platform number, not its id, and passes payMoney
     * "12", which the first test expects to be shown as "12.00". serviceTime and systemTime get
     * the same instant.
     */
    private Intent checkout() {
        long now = System.currentTimeMillis();
        return new Intent().putExtra("orderType", 0).putExtra("orderId", order.platformOrder).putExtra("payMoney", "12")
                .putExtra("serviceTime", now).putExtra("systemTime", now);
    }

    @Test
    public void payAsksTheChosenChannelAndTheOrderStaysUnpaid() {
        OrderPayAllActivity activity = Robolectric.buildActivity(OrderPayAllActivity.class, checkout()).setup().get();
        // The two channels come from the server, so the list is filled only after that answer
        // arrives.
        LocalServer.waitUntil(() -> activity.typeAdapter.getDataSize() == 2);
        RecyclerView list = activity.findViewById(R.id.rv);
        // The list is measured and laid out by hand at 1080 by 1000 px because RecyclerView
        // creates no view holders before a layout pass, and findViewHolderForAdapterPosition would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // WeChat

        MyOrderActivityTest.click(activity.findViewById(R.id.tv_confirm_payment));
        // The wait ends when the server has stored payWay "2", the value this test expects for the
        // channel at position 1. payStatus staying 1 shows that asking the channel does not mark
        // the order paid.
        LocalServer.waitUntil(() -> "2".equals(order.payWay));
        assertEquals(1, order.payStatus);
        assertEquals("12.00", ((RefreshView) activity.findViewById(R.id.tv_money)).getTextNull());
    }

    @Test
    public void noChannelChosenShowsPayTip() {
        // The channel route is replaced with an empty list, so the screen ends up with no channel
        // to choose.
        server.route("config/v1/buy/channel", call -> StubServer.ok(new ArrayList<>()));
        // Only create() runs here, so the observer is registered before the rest of the lifecycle.
        // Waiting on a size would not work, because it is 0 both before and after the empty
        // answer, so the onChanged callback marks the answer instead.
        ActivityController<OrderPayAllActivity> controller = Robolectric.buildActivity(OrderPayAllActivity.class, checkout()).create();
        OrderPayAllActivity activity = controller.get();
        // A one-element array lets the anonymous observer set a flag that the waitUntil lambda can
        // read.
        boolean[] answered = {false};
        activity.typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        controller.start().resume().visible();
        LocalServer.waitUntil(() -> answered[0]);

        MyOrderActivityTest.click(activity.findViewById(R.id.tv_confirm_payment));
        assertEquals(activity.getString(R.string.pay_tip), ShadowToast.getTextOfLatestToast());
        assertNull(order.payWay);
    }

    @Test
    public void countdownEndsThirtyMinutesAfterServiceTimeByDefault() {
        OrderPayAllActivity activity = Robolectric.buildActivity(OrderPayAllActivity.class, checkout()).setup().get();
        // the screen takes a while to start: some seconds of the 30 minutes may have gone
        String shown = ((DownTimeTextView) activity.findViewById(R.id.dtv_time)).getText().toString();
        // The pattern accepts 30:00 and everything from 29:00 to 29:59. For example, a start that
        // took 2 seconds shows 29:58.
        assertTrue(shown, shown.matches("30:00|29:[0-5]\\d"));
    }
}
