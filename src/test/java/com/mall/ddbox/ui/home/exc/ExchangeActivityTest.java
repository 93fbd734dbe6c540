/*
 * Goes from the warehouse to ExchangeActivity the way a user does: two owned goods are ticked with
 * select all, the batch exchange button passes them on, and the intent the warehouse started is
 * replayed into a new ExchangeActivity. The expected total is computed from the catalogue scores
 * of the two goods before any UI runs. It is then checked on screen, in the user's score, in both
 * goods' status and in the tip dialog's text.
 */
package com.mall.ddbox.ui.home.exc;

import android.app.Dialog;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.widget.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.AppTipDialog;
import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.DAY;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.batch;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.own;
import static com.mall.ddbox.ui.home.warehouse.WarehouseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ticked goods exchanged for points: the total shown is what the user's points grow by. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    @Test
    public void exchangeAddsThePoints() {
        StubServer server = LocalServer.reset();
        Store store = server.store();
        Store.User user = store.createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        // Status 1 with a deadline a day ahead makes both goods tickable, so select all picks
        // both.
        Store.OwnedGoods a = own(store, user, 1, System.currentTimeMillis() + DAY);
        Store.OwnedGoods b = own(store, user, 9, System.currentTimeMillis() + DAY);
        int total = store.goods(a.goodsId).score + store.goods(b.goodsId).score;
        WarehouseActivity warehouse = Robolectric.buildActivity(WarehouseActivity.class).setup().get();
        LocalServer.waitUntil(() -> warehouse.existAdapter.getDataSize() == 2);
        tap(warehouse.allView);
        tap(batch(warehouse, R.id.tv_exc));

        // Robolectric records the started intent without opening the screen, so ExchangeActivity
        // is built here from that intent.
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class, shadowOf(warehouse).getNextStartedActivity()).setup().get();
        assertEquals(String.valueOf(total), activity.adapter.getTotalScore());
        tap(activity.findViewById(R.id.tv_exchange));
        LocalServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppTipDialog);

        // This equality relies on createUser starting the user with no points.
        assertEquals(total, user.score);
        assertEquals(4, a.status);
        assertEquals(4, b.status);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(((RefreshView) tip.findViewById(R.id.tv_content)).getTextNull().contains(String.valueOf(total)));
    }
}
