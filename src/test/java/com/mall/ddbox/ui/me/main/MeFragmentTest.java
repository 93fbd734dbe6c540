/*
 * Robolectric tests of the Me tab of MainActivity, each run against a LocalServer stub whose Store
 * is reset and seeded before the activity starts, so the tab's first requests see that data. A
 * login is faked by writing the user's token and nickname into PreferenceUtils after
 * MainActivityTest.freshApp, with the novice_kye_login flag set to true. Each test clicks rb_me,
 * then reads the views of MeFragment.getInstance() or the next Intent recorded by Robolectric's
 * shadow. The clock is moved on a second before each tap so the fast-click guard lets it through.
 */
package com.mall.ddbox.ui.me.main;

import android.content.Intent;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.ui.login.LoginActivity;
import com.mall.ddbox.ui.main.MainActivity;
import com.mall.ddbox.ui.main.MainActivityTest;
import com.mall.ddbox.ui.me.score.ScoreDetailActivity;
import com.mall.ddbox.ui.me.setting.main.SettingActivity;
import com.mall.ddbox.ui.order.main.MyOrderActivity;
import com.mall.ddbox.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.util2.DeepLinkRouter;
import app.util2.PreferenceUtils;
import config.ApiConfig;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab: the user's counts and points, a grid entry opening its screen, the order and warehouse
 * shortcuts, and logging out in Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void showsTheUsersCountsAndAGridEntryOpensItsScreen() {
        // The server is reset first so the store starts from its seed data, which boxes.get(0)
        // below relies on.
        StubServer server = LocalServer.reset();
        MainActivityTest.freshApp();
        PreferenceUtils.putBoolean("novice_kye_login", true);
        Store store = server.store();
        Store.User user = store.createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        PreferenceUtils.putString("user_key_nickname", user.nickName);
        // A 30-point entry gives the points view a value unlike the counts checked below, so the
        // wait can tell that loaded data has arrived.
        store.addScore(user, 30, "签到");
        // One owned-box row with quantity 2 is expected to show as the box count "2"; no goods are
        // owned, hence "0" in spSizeView.
        Store.OwnedBox owned = new Store.OwnedBox();
        owned.id = store.nextId();
        owned.userId = user.id;
        owned.boxId = store.boxes.get(0).id;
        owned.quantity = 2;
        store.ownedBoxes.add(owned);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_me).performClick();
        MeFragment me = MeFragment.getInstance();
        // The counts load asynchronously, so the test waits on the points text before it reads the
        // other views.
        LocalServer.waitUntil(() -> "30".equals(me.appValueView.getText().toString()));
        assertEquals("2", me.boxSizeView.getText().toString());
        assertEquals("0", me.spSizeView.getText().toString());
        assertEquals(user.nickName, me.nameView.getText().toString());

        // Without this step the tap could fall inside the click guard's interval and be dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Index 4 of tabList must be the score-detail entry; if the grid order changes, this index
        // has to change with it.
        me.tabList.getChildAt(4).performClick(); // 积分明细
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** MainActivity of a logged-in user, on the Me tab. */
    private static MainActivity openMe() {
        // Same login setup as the first test, but with no scores or boxes added for the user.
        StubServer server = LocalServer.reset();
        MainActivityTest.freshApp();
        PreferenceUtils.putBoolean("novice_kye_login", true);
        Store.User user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        PreferenceUtils.putString("user_key_nickname", user.nickName);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_me).performClick();
        return activity;
    }

    /**
     * Returns the Intent that the tap started, or null if it started none; the clock step keeps
     * taps made in a row within one test from being dropped as too fast.
     */
    private static Intent tap(MainActivity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        MeFragment.getInstance().getView().findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shortcutsOpenOrdersAndWarehouseOnTheirTabs() {
        MainActivity activity = openMe();
        int[] ids = {R.id.commodity_pay, R.id.commodity_receipt, R.id.commodity_completed, R.id.commodity_orders,
                R.id.rb_box, R.id.box_pay, R.id.box_completed, R.id.box_orders, R.id.ll_sp_size, R.id.ll_box_size};
        // Parallel to ids: each pair holds the expected page and smPage extras, e.g.
        // commodity_receipt expects page 0 and smPage 2, and ll_box_size expects page 1 and smPage
        // 0.
        int[][] tabs = {{0, 1}, {0, 2}, {0, 3}, {0, 0}, null, {1, 1}, {1, 2}, {1, 0}, {0, 0}, {1, 0}};
        for (int i = 0; i < ids.length; i++) {
            Intent next = tap(activity, ids[i]);
            if (tabs[i] == null) continue; // the box orders' row shows
            // The first eight ids open MyOrderActivity and the last two open WarehouseActivity, so
            // reordering ids must keep index 8 as the split.
            String screen = i < 8 ? MyOrderActivity.class.getName() : WarehouseActivity.class.getName();
            assertEquals(screen, next.getComponent().getClassName());
            // The -1 defaults make a missing extra fail the test instead of matching tab 0.
            assertEquals(tabs[i][0], next.getIntExtra("page", -1));
            assertEquals(tabs[i][1], next.getIntExtra("smPage", -1));
        }
    }

    @Test
    public void logoutInSettingsLeavesMeLoggedOut() {
        MainActivity activity = openMe();
        MeFragment me = MeFragment.getInstance();
        // Waiting for "0" shows the logged-in counts loaded before logout, so the empty texts
        // checked later come from logging out.
        LocalServer.waitUntil(() -> "0".equals(me.appValueView.getText().toString()));
        Intent next = tap(activity, R.id.iv_setting);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // This row only opens the web page at ApiConfig.logoutUrl; it does not log the user out.
        setting.findViewById(R.id.ll_logout).performClick(); // 注销账户
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiConfig.logoutUrl, web.getStringExtra("url"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // tv_out logs the user out: the settings screen finishes, App reports no login, and the Me
        // views fall back to their logged-out texts.
        setting.findViewById(R.id.tv_out).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(App.getInstance().isLoggedIn());
        assertEquals("登录/注册", me.nameView.getText().toString());
        // Joining the three count texts checks in one assertion that all of them are empty.
        assertEquals("", me.appValueView.getText().toString() + me.boxSizeView.getText() + me.spSizeView.getText());
        // While logged out, a tap on the header leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), tap(activity, R.id.ll_me).getComponent().getClassName());
    }

    @Test
    public void aLinkWhoseRouteIsItsHostOpensItsScreen() {
        MainActivity activity = openMe();
        // The link has no path, so its host, scoreDetail, is the route that DeepLinkRouter
        // resolves to ScoreDetailActivity.
        DeepLinkRouter.openLink(activity, "ddBox://scoreDetail");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
