/*
 * Robolectric tests of MyOrderActivity's order lists and of the detail screen each order state
 * leads to, against a stub store seeded in each test. goodsOrder and boxOrder write orders
 * straight into the store in a given pay state. open starts the list with page and smPage extras
 * that choose its tab, and follow clicks a view in the first row and starts the screen from the
 * Intent it sent. Actions on detail screens go through click, which moves the clock past the
 * fast-click guard; the test then waits for the screen to finish and reads the store's record.
 */
package com.mall.ddbox.ui.order.main;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.bean.order.OrderCommodityBean;
import com.mall.ddbox.ui.order.box.BoxPendingPaymentActivity;
import com.mall.ddbox.ui.order.boxsuc.OrderBoxSucActivity;
import com.mall.ddbox.ui.order.commodity.CommodityPendingPaymentActivity;
import com.mall.ddbox.ui.order.commoditysuc.OrderCommoditySucActivity;
import com.mall.ddbox.ui.order.payall.OrderPayAllActivity;
import com.mall.ddbox.ui.order.receipt.OrderPendingDeliverActivity;
import com.mall.ddbox.ui.order.receipt.OrderPendingReceiptActivity;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.util2.LoginUtils;
import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list: its tabs, and each order state's screen reached from a row, with its action. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * Set again by setUp before every test, so each test sees only the orders it adds.
     */
    private StubServer server;
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        store = server.store();
        user = store.createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
    }

    /** A pick-up order of one (or two) won goods, to the user's address, in the given state. */
    private Store.GoodsOrder goodsOrder(int payStatus, int items) {
        // Each call adds its own address, so no two orders share one.
        Store.Address address = new Store.Address();
        address.id = store.nextId();
        address.userId = user.id;
        address.receiver = "张三";
        address.receiverPhone = "13800000001";
        address.receiverArea = "广东省深圳市南山区";
        address.receiverAddress = "科技园1号";
        store.addresses.add(address);
        Store.GoodsOrder order = new Store.GoodsOrder();
        order.id = store.nextId();
        order.platformOrder = store.orderNo();
        order.userId = user.id;
        order.addressId = address.id;
        order.freight = "12";
        order.payStatus = payStatus;
        order.createTime = System.currentTimeMillis();
        // A pay deadline 30 minutes after creation keeps the unpaid countdown running throughout
        // the test.
        order.payEndTime = order.createTime + 30 * 60 * 1000;
        for (int i = 0; i < items; i++) {
            Store.OwnedGoods goods = new Store.OwnedGoods();
            goods.id = store.nextId();
            goods.userId = user.id;
            // Item i takes goods i of the second seed box, so items may not exceed that box's
            // goods list.
            goods.goodsId = store.boxes.get(1).goods.get(i).id;
            goods.boxId = store.boxes.get(1).id;
            // Status 2 is the goods' state inside an order; the cancel test checks that it returns
            // to 1.
            goods.status = 2;
            // payFlag follows the order: 1 while the order is unpaid (payStatus 1), 0 otherwise.
            goods.payFlag = payStatus == 1 ? 1 : 0;
            goods.carryGoodsOrder = order.platformOrder;
            store.ownedGoods.add(goods);
            order.itemIds.add(goods.id);
        }
        if (payStatus != 1) { // the test's own call: paid (and shipped)
            order.payWay = "1";
            order.payTime = order.createTime;
        }
        // States 8 and 5, used as shipped and done in the tab test, carry a courier and tracking
        // number for the receipt screen.
        if (payStatus == 8 || payStatus == 5) {
            order.logisticsCompany = "顺丰速运";
            order.logisticsOrder = "SF1234567890";
        }
        store.goodsOrders.add(order);
        return order;
    }

    /**
     * An unpaid or paid order for 3 boxes of the second seed box under its second buy option; the
     * total of 172 is 3 × 59 less the discount of 5.
     */
    private Store.BoxOrder boxOrder(int payStatus) {
        Store.Box box = store.boxes.get(1);
        Store.BoxOrder order = new Store.BoxOrder();
        order.id = store.nextId();
        order.platformOrder = store.orderNo();
        order.userId = user.id;
        order.boxId = box.id;
        order.buyId = box.buyOptions.get(1).id;
        order.quantity = 3;
        order.price = box.price;
        order.discount = "5";
        order.totalPrice = "172";
        order.payStatus = payStatus;
        order.createTime = System.currentTimeMillis();
        order.payEndTime = order.createTime + 30 * 60 * 1000;
        store.boxOrders.add(order);
        return order;
    }

    /**
     * page picks goods (0) or boxes (1) and smPage picks the tab inside it, e.g. open(0, 4) shows
     * the deliver list and open(1, 2) the finished box orders.
     */
    private MyOrderActivity open(int page, int smPage) {
        Intent intent = new Intent().putExtra("page", page).putExtra("smPage", smPage);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /**
     * A tap the fast-click guard lets through: Robolectric's clock stands still (and restarts with each test), so
     * it is moved past the guard's interval since the last tap, and an hour on, so the next test's first tap is
     * let through too.
     */
    public static void click(View view) {
        long now = SystemClock.elapsedRealtime();
        // For example, with now and the last tap both at 5,000 ms, next is the larger of 3,605,000
        // and 5,000 plus the interval, so the clock jumps an hour.
        long next = Math.max(now + 3_600_000, LoginUtils.lastClickTime + LoginUtils.MIN_CLICK_INTERVAL);
        ShadowSystemClock.advanceBy(Duration.ofMillis(next - now));
        view.performClick();
    }

    /** The row's view at position in a list (laid out first). */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying the list out at 1080 × 4000 makes it bind its rows, so a view
        // holder exists for the position asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view of the list's first row and starts the screen it opens. */
    private static <T extends Activity> T follow(Activity from, RecyclerView list, int viewId, Class<T> screen) {
        // A plain performClick: a row tap here is not put through the click guard.
        row(list, 0).findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void tabsFilterOrdersByState() {
        Store.GoodsOrder unpaid = goodsOrder(1, 1);
        Store.GoodsOrder paid = goodsOrder(2, 1);
        Store.GoodsOrder shipped = goodsOrder(8, 1);
        Store.GoodsOrder done = goodsOrder(5, 1);
        MyOrderActivity activity = open(0, 0);
        // All four orders show on the all tab before the state tabs are tried.
        LocalServer.waitUntil(() -> activity.commodityAllAdapter.getDataSize() == 4);

        int[] tabs = {R.id.wc_payment, R.id.wc_deliver, R.id.wc_receipt, R.id.wc_completed};
        OrderCommodityAdapter[] lists = {activity.commodityPaymentAdapter, activity.commodityDeliverAdapter,
                activity.commodityReceiptAdapter, activity.commodityCompletedAdapter};
        Store.GoodsOrder[] expected = {unpaid, paid, shipped, done};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab loads into its own adapter, so each check waits on that tab's list.
            activity.findViewById(tabs[i]).performClick();
            OrderCommodityAdapter list = lists[i];
            LocalServer.waitUntil(() -> list.getDataSize() == 1);
            assertEquals(expected[i].platformOrder, ((OrderCommodityBean) list.getItem(0)).platformOrder);
        }
        // The lists are swapped by visibility: after the last tab only the completed list is
        // shown.
        assertEquals(View.VISIBLE, activity.commodityCompletedList.getVisibility());
        assertEquals(View.GONE, activity.commodityAllList.getVisibility());

        Store.BoxOrder unpaidBox = boxOrder(1);
        boxOrder(2);
        // A second activity, opened on the box page's unpaid tab, checks that box orders are
        // filtered by state too.
        MyOrderActivity boxes = open(1, 1);
        LocalServer.waitUntil(() -> boxes.boxPaymentAdapter.getDataSize() == 1);
        assertEquals(unpaidBox.platformOrder, ((OrderBoxBean) boxes.boxPaymentAdapter.getItem(0)).platformOrder);
    }

    @Test
    public void unpaidOrderOpensPendingPaymentWhereCancelDropsIt() {
        Store.GoodsOrder order = goodsOrder(1, 1);
        MyOrderActivity activity = open(0, 1);
        LocalServer.waitUntil(() -> activity.commodityPaymentAdapter.getDataSize() == 1);

        CommodityPendingPaymentActivity detail = follow(activity, activity.commodityPaymentList, R.id.rv_item,
                CommodityPendingPaymentActivity.class);
        // pickUpDetail is set once the order detail has loaded.
        LocalServer.waitUntil(() -> detail.pickUpDetail != null);
        assertEquals(order.platformOrder, ((RefreshView) detail.findViewById(R.id.tv_order_number)).getTextNull());
        // The freight of "12" is the amount to pay, shown as 12.00.
        assertEquals("12.00", ((RefreshView) detail.findViewById(R.id.tv_money)).getTextNull());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dtr_time).getVisibility());

        click(detail.findViewById(R.id.tv_cancel));
        LocalServer.waitUntil(detail::isFinishing);
        // Cancelling deletes the order from the store and returns its goods to status 1.
        assertFalse(store.goodsOrders.contains(order));
        assertEquals(1, store.ownedGoods.get(0).status);
    }

    @Test
    public void unpaidOrdersNumberCopiesAndPayOpensTheCheckout() {
        Store.GoodsOrder order = goodsOrder(1, 1);
        MyOrderActivity activity = open(0, 1);
        LocalServer.waitUntil(() -> activity.commodityPaymentAdapter.getDataSize() == 1);
        // tv_btn1 in an unpaid row opens the checkout with the order number.
        row(activity.commodityPaymentList, 0).findViewById(R.id.tv_btn1).performClick(); // 去付款
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayAllActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(order.platformOrder, checkout.getStringExtra("orderId"));

        CommodityPendingPaymentActivity detail = follow(activity, activity.commodityPaymentList, R.id.rv_item,
                CommodityPendingPaymentActivity.class);
        LocalServer.waitUntil(() -> detail.pickUpDetail != null);
        click(detail.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = detail.getSystemService(ClipboardManager.class);
        assertEquals(order.platformOrder, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(detail.findViewById(R.id.tv_go_pay));
        // tv_go_pay opens the checkout with the order number and closes the detail screen.
        assertEquals(order.platformOrder, shadowOf(detail).getNextStartedActivity().getStringExtra("orderId"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void paidOrderOpensPendingDeliver() {
        Store.GoodsOrder order = goodsOrder(2, 1);
        MyOrderActivity activity = open(0, 4);
        LocalServer.waitUntil(() -> activity.commodityDeliverAdapter.getDataSize() == 1);

        // In a paid row, tv_btn0 opens the pending-deliver screen.
        OrderPendingDeliverActivity detail = follow(activity, activity.commodityDeliverList, R.id.tv_btn0,
                OrderPendingDeliverActivity.class);
        LocalServer.waitUntil(() -> detail.deliverAdapter.getDataSize() == 1);
        assertEquals(order.platformOrder, detail.orderNumberView.getTextNull());
        // payWay "1", set by goodsOrder for paid orders, is shown as 支付宝.
        assertEquals("支付宝", detail.paymentTypeView.getTextNull());
    }

    @Test
    public void shippedOrderOpensPendingReceiptWhereConfirmingCompletesIt() {
        Store.GoodsOrder order = goodsOrder(8, 1);
        MyOrderActivity activity = open(0, 2);
        LocalServer.waitUntil(() -> activity.commodityReceiptAdapter.getDataSize() == 1);

        OrderPendingReceiptActivity detail = follow(activity, activity.commodityReceiptList, R.id.rv_item,
                OrderPendingReceiptActivity.class);
        LocalServer.waitUntil(() -> detail.receiptAdapter.getDataSize() == 1);
        // The tracking number set for state 8 is shown on the receipt screen.
        assertEquals("SF1234567890", detail.logisticsNumberView.getTextNull());

        click(detail.findViewById(R.id.tv_confirm_receipt));
        LocalServer.waitUntil(detail::isFinishing);
        // Confirming receipt moves the order from 8 to 5, the done state.
        assertEquals(5, order.payStatus);
    }

    @Test
    public void finishedOrderOpensDetailWhereDeleteRemovesIt() {
        Store.GoodsOrder order = goodsOrder(5, 2);
        MyOrderActivity activity = open(0, 3);
        LocalServer.waitUntil(() -> activity.commodityCompletedAdapter.getDataSize() == 1);

        OrderCommoditySucActivity detail = follow(activity, activity.commodityCompletedList, R.id.tv_btn1,
                OrderCommoditySucActivity.class);
        // A two-item order gives two rows in the detail list.
        LocalServer.waitUntil(() -> detail.adapter.getDataSize() == 2);
        // The actual payment shown is the freight of 12.
        assertEquals("¥12", detail.actualPaymentView.getTextNull());

        click(detail.findViewById(R.id.tv_del_order));
        LocalServer.waitUntil(detail::isFinishing);
        assertFalse(store.goodsOrders.contains(order));
    }

    @Test
    public void unpaidBoxOrderOpensPendingPaymentWhereCancelEndsIt() {
        Store.BoxOrder order = boxOrder(1);
        MyOrderActivity activity = open(1, 1);
        LocalServer.waitUntil(() -> activity.boxPaymentAdapter.getDataSize() == 1);

        row(activity.boxPaymentList, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        BoxPendingPaymentActivity detail = Robolectric.buildActivity(BoxPendingPaymentActivity.class, next).setup().get();
        // The box price of 59 is shown, not the order's total of 172.
        assertEquals("¥ 59.00", detail.boxMoneyView.getTextNull());
        // The countdown to payEndTime, about 30 minutes away, is shown as mm:ss.
        assertTrue(((DownTimeTextView) detail.findViewById(R.id.dtr_time)).getText().toString().matches("\\d\\d:\\d\\d"));

        click(detail.findViewById(R.id.tv_cancel));
        LocalServer.waitUntil(detail::isFinishing);
        // A cancelled box order stays in the store in state 7, unlike a cancelled goods order,
        // which is deleted.
        assertEquals(7, order.payStatus);
    }

    @Test
    public void paidBoxOrderOpensDetailWhereDeleteEndsIt() {
        Store.BoxOrder order = boxOrder(2);
        MyOrderActivity activity = open(1, 2);
        LocalServer.waitUntil(() -> activity.boxCompletedAdapter.getDataSize() == 1);

        row(activity.boxCompletedList, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        OrderBoxSucActivity detail = Robolectric.buildActivity(OrderBoxSucActivity.class, next).setup().get();
        assertEquals(order.platformOrder, detail.orderNumberView.getTextNull());

        click(detail.findViewById(R.id.tv_del_order));
        LocalServer.waitUntil(detail::isFinishing);
        // Deleting a box order keeps the record in the store and sets its state to 6.
        assertEquals(6, order.payStatus);
    }
}
