/*
 * Covers PickUpActivity from owned goods to a goods order in the stub Store. The screen is opened
 * either from the warehouse's batch pick-up intent or with a hand-built "data" list of
 * CommodityWarehouseBean ids, and open waits until it has fetched the user's default address.
 * Tapping pick up creates a GoodsOrder; with free freight the screen just finishes, while with
 * freight due it also starts OrderPayAllActivity. One test carries a chosen address back through
 * the activity lifecycle; another shows pick up refused with no default address.
 */
package com.mall.ddbox.ui.home.pickup;

import android.content.Intent;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.ui.me.address.main.AddressManagementActivity;
import com.mall.ddbox.ui.order.payall.OrderPayAllActivity;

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
import stubserver.Store;
import stubserver.StubServer;

import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.DAY;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.batch;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.own;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ticked goods picked up to the default address; freight under three items; no address. */
@RunWith(RobolectricTestRunner.class)
public class PickUpActivityTest {

    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
    }

    /**
     * Adds an address for the user; defaultMark 1 makes it the default the screen loads, while 2
     * does not, as the no-address test shows.
     */
    private Store.Address address(int defaultMark) {
        Store.Address a = new Store.Address();
        a.id = server.store().nextId();
        a.userId = user.id;
        a.receiver = "张三";
        a.receiverPhone = "13800000001";
        a.receiverArea = "北京市东城区";
        a.receiverAddress = "长安街1号院2号楼";
        a.defaultMark = defaultMark;
        server.store().addresses.add(a);
        return a;
    }

    private PickUpActivity open(Intent intent) {
        PickUpActivity activity = Robolectric.buildActivity(PickUpActivity.class, intent).setup().get();
        // addressId starts null and is set once the default-address request answers, to "" when
        // there is no default, so this wait covers that case too.
        LocalServer.waitUntil(() -> activity.addressId != null);
        return activity;
    }

    @Test
    public void picksUpTickedGoodsWithTheDefaultAddress() {
        Store.Address home = address(1);
        // Three goods, the count at which freight is ¥0.00.
        for (int i = 0; i < 3; i++) {
            own(server.store(), user, 1, System.currentTimeMillis() + DAY);
        }
        WarehouseActivity warehouse = Robolectric.buildActivity(WarehouseActivity.class).setup().get();
        LocalServer.waitUntil(() -> warehouse.existAdapter.getDataSize() == 3);
        tap(warehouse.allView);
        tap(batch(warehouse, R.id.tv_pick_up));

        PickUpActivity activity = open(shadowOf(warehouse).getNextStartedActivity());
        assertEquals(home.id, activity.addressId);
        assertEquals("北京市东城区", activity.addressView.getTextNull());
        // The phone is shown masked, keeping its first 3 and last 4 digits.
        assertEquals("张三   138****0001", activity.namePhoneView.getTextNull());
        assertEquals("¥0.00", activity.freightView.getTextNull());
        tap(activity.findViewById(R.id.tv_pick_up));
        // Finishing marks the order request as answered.
        LocalServer.waitUntil(activity::isFinishing);

        Store.GoodsOrder order = server.store().goodsOrders.get(0);
        assertEquals(home.id, order.addressId);
        assertEquals(3, order.itemIds.size());
        assertEquals(2, order.payStatus);
        for (Store.OwnedGoods g : server.store().ownedGoods) {
            assertEquals(2, g.status);
            // Every owned goods moves to status 2 and is linked to the order by its platformOrder
            // number.
            assertEquals(order.platformOrder, g.carryGoodsOrder);
        }
        // No freight is due, so no payment screen follows.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void freightIsDueUnderThreeItemsAndTheOrderWaitsUnpaid() {
        address(1);
        Store.OwnedGoods g = own(server.store(), user, 1, System.currentTimeMillis() + DAY);
        CommodityWarehouseBean bean = new CommodityWarehouseBean();
        // Only the id is set on the bean, which is all this flow reads from it.
        bean.id = g.id;
        ArrayList<CommodityWarehouseBean> list = new ArrayList<>();
        list.add(bean);
        PickUpActivity activity = open(new Intent().putExtra("data", list));
        // A single item pays ¥12.00 freight, stored on the order as "12" and left unpaid at
        // payStatus 1.
        assertEquals("¥12.00", activity.freightView.getTextNull());
        tap(activity.findViewById(R.id.tv_pick_up));
        LocalServer.waitUntil(activity::isFinishing);

        Store.GoodsOrder order = server.store().goodsOrders.get(0);
        assertEquals("12", order.freight);
        assertEquals(1, order.payStatus);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayAllActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.platformOrder, pay.getStringExtra("orderId"));
        // The payment screen gets the order number and the freight as the amount to pay.
        assertEquals("12", pay.getStringExtra("payMoney"));
    }

    @Test
    public void aChosenAddressOutlivesTheReturnToTheScreen() {
        address(1);
        Store.Address other = address(2);
        Store.OwnedGoods g = own(server.store(), user, 1, System.currentTimeMillis() + DAY);
        CommodityWarehouseBean bean = new CommodityWarehouseBean();
        bean.id = g.id;
        ArrayList<CommodityWarehouseBean> list = new ArrayList<>();
        list.add(bean);
        // The controller is kept to drive the screen through pause, stop and restart, as a trip to
        // another activity would.
        ActivityController<PickUpActivity> controller = Robolectric.buildActivity(PickUpActivity.class, new Intent().putExtra("data", list)).setup();
        PickUpActivity activity = controller.get();
        LocalServer.waitUntil(() -> activity.addressId != null);
        tap(activity.addressLayout);
        // The address list is started for a result; its intent is reused both to build that screen
        // and to route its result back.
        Intent toList = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause().stop();

        AddressManagementActivity manage = Robolectric.buildActivity(AddressManagementActivity.class, toList).setup().get();
        LocalServer.waitUntil(() -> manage.adapter.getDataSize() == 2);
        // Position 1 is the second address in the store's order, the non-default one.
        manage.onItemClick(manage.adapter, null, 1);
        // The result is delivered while the activity is stopped, before it restarts, as Android
        // delivers results ahead of onResume.
        shadowOf(activity).receiveResult(toList, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        controller.restart().start().resume();
        // If restarting reloaded the default address it would overwrite the choice; 500 ms gives
        // such a reload time to answer before the check.
        long until = System.currentTimeMillis() + 500; // time for a reload of the default to answer
        LocalServer.waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(other.id, activity.addressId);
        tap(activity.findViewById(R.id.tv_pick_up));
        LocalServer.waitUntil(activity::isFinishing);
        assertEquals(other.id, server.store().goodsOrders.get(0).addressId);
    }

    @Test
    public void withoutAnAddressNothingIsPickedUp() {
        address(2);
        PickUpActivity activity = open(new Intent().putExtra("data", new ArrayList<CommodityWarehouseBean>()));
        // With only a non-default address, the loaded addressId is the empty string.
        assertEquals("", activity.addressId);
        tap(activity.findViewById(R.id.tv_pick_up));
        // The tap is refused with a toast, and no order is written.
        assertEquals(activity.getString(R.string.choice_receiver_address), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().goodsOrders.isEmpty());
    }
}
