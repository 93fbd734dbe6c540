/*
 * Drives the point-shop detail screen against the local stub server. Each test seeds a user and
 * login token, opens ExchangeDetailsActivity with the extras the shop list passes, taps redeem and
 * confirms in ExchangeDialog. Results are read back from the shared Store, whose user score and
 * owned goods the server updates. The confirm tap starts asynchronous work, so every check first
 * waits with LocalServer.waitUntil for the closing UI signal, a tip dialog or a toast.
 */
package com.mall.ddbox.ui.exc.details;

import android.app.Dialog;
import android.content.Intent;

import com.mall.ddbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog2.AppTipDialog;
import app.util2.PreferenceUtils;
import dialog.ExchangeDialog;
import stubserver.LocalServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExchangeDetailsActivityTest {

    private Store store;
    private Store.User user;
    private Store.Goods goods;

    @Before
    public void setUp() {
        // Resetting for each test keeps one test's redeemed goods out of the other test's
        // ownedGoods checks.
        store = LocalServer.reset().store();
        user = store.createUser("13800000003");
        PreferenceUtils.putString("user_key_token", user.token);
        goods = store.shopGoods.get(1); // 500 points
    }

    /** The detail screen as the shop list opens it; taps redeem and confirms in the dialog. */
    private void redeem() {
        // The score goes as the string "500", matching the goods' cost, so 600 points leave 100
        // while 100 points fall short.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeDetailsActivity.class)
                .putExtra("id", goods.id).putExtra("score", "500").putExtra("price", goods.price)
                .putExtra("title", goods.title).putExtra("pic", goods.pic).putExtra("sourceType", goods.sourceType);
        ExchangeDetailsActivity activity = Robolectric.buildActivity(ExchangeDetailsActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_exchange).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExchangeDialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void redeemsWithEnoughPoints() {
        user.score = 600;
        redeem();
        LocalServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppTipDialog);
        assertEquals(100, user.score);
        assertEquals(1, store.ownedGoods.size());
        assertEquals(goods.id, store.ownedGoods.get(0).goodsId);
        assertEquals(9, store.ownedGoods.get(0).status);
    }

    @Test
    public void isRefusedWithoutEnoughPoints() {
        user.score = 100;
        redeem();
        // The refusal arrives only as a toast, so the wait polls its text; score and owned goods
        // must then be untouched.
        LocalServer.waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, user.score);
        assertTrue(store.ownedGoods.isEmpty());
    }
}
