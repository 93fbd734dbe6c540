/*
 * Runs one give from start to finish across two users sharing a single Store. The giver opens
 * GiveActivity from a warehouse row, and the give moves the goods to status 6 and stores a token
 * code. The test then switches the saved login token to a second user, opens GiftExchangeDialog
 * over the same activity and enters that code. Afterwards the giver's record and a new owned goods
 * for the friend are read straight from the store.
 */
package com.mall.ddbox.ui.home.give;

import android.view.View;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.widget.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dialog.GiftExchangeDialog;
import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.DAY;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.existList;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.own;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.row;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A give makes a share token; a second user redeems it with the gift code. */
@RunWith(RobolectricTestRunner.class)
public class GiveActivityTest {

    @Test
    public void giveMakesATokenASecondUserRedeems() {
        StubServer server = LocalServer.reset();
        Store store = server.store();
        Store.User giver = store.createUser("13800000001");
        PreferenceUtils.putString("user_key_token", giver.token);
        Store.OwnedGoods goods = own(store, giver, 1, System.currentTimeMillis() + DAY);
        WarehouseActivity warehouse = Robolectric.buildActivity(WarehouseActivity.class).setup().get();
        LocalServer.waitUntil(() -> warehouse.existAdapter.getDataSize() == 1);
        tap(row(existList(warehouse), 0, R.id.tv_give));

        GiveActivity activity = Robolectric.buildActivity(GiveActivity.class, shadowOf(warehouse).getNextStartedActivity()).setup().get();
        tap(activity.findViewById(R.id.ll_give));
        // The give answers asynchronously; the token is read only once the status has changed.
        LocalServer.waitUntil(() -> goods.status == 6);
        String token = goods.tokenCode;
        assertNotNull(token);
        Store.User friend = store.createUser("13800000002");
        // Replacing the saved token makes the redeem that follows act as the friend rather than
        // the giver.
        PreferenceUtils.putString("user_key_token", friend.token);
        GiftExchangeDialog dialog = new GiftExchangeDialog(activity);
        dialog.showDialog();
        View receive = dialog.findViewById(R.id.tv_right);
        // The first tap, before any code is typed, must only produce the enter-gift-code toast.
        tap(receive);
        assertEquals(activity.getString(R.string.enter_gift_code), ShadowToast.getTextOfLatestToast());
        ((MyEditText) dialog.findViewById(R.id.et_code)).setText(token);
        tap(receive);
        // The dialog closing is the sign that the redeem request has answered.
        LocalServer.waitUntil(() -> !dialog.isShowing());

        assertEquals(5, goods.status);
        // Index 1, because the giver's goods was the store's only owned goods before the redeem
        // added the friend's.
        Store.OwnedGoods got = store.ownedGoods.get(1);
        assertEquals(friend.id, got.userId);
        assertEquals(goods.goodsId, got.goodsId);
        assertEquals(7, got.status);
        assertEquals(giver.id, got.fromUserId);
        // Without WeChat the share failed, so the page stayed open.
        assertFalse(activity.isFinishing());
    }
}
