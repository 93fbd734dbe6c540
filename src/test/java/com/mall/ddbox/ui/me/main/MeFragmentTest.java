package com.mall.ddbox.ui.me.main;

import android.content.Intent;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.main.MainActivity;
import com.mall.ddbox.ui.main.MainActivityTest;
import com.mall.ddbox.ui.me.score.ScoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: the user's counts and points, and a grid entry opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void showsTheUsersCountsAndAGridEntryOpensItsScreen() {
        StubServer server = LocalServer.reset();
        MainActivityTest.freshApp();
        PreferenceUtils.putBoolean("novice_kye_login", true);
        Store store = server.store();
        Store.User user = store.createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        PreferenceUtils.putString("user_key_nickname", user.nickName);
        store.addScore(user, 30, "签到");
        Store.OwnedBox owned = new Store.OwnedBox();
        owned.id = store.nextId();
        owned.userId = user.id;
        owned.boxId = store.boxes.get(0).id;
        owned.quantity = 2;
        store.ownedBoxes.add(owned);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_me).performClick();
        MeFragment me = MeFragment.getInstance();
        LocalServer.waitUntil(() -> "30".equals(me.appValueView.getText().toString()));
        assertEquals("2", me.boxSizeView.getText().toString());
        assertEquals("0", me.spSizeView.getText().toString());
        assertEquals(user.nickName, me.nameView.getText().toString());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        me.tabList.getChildAt(4).performClick(); // 积分明细
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
