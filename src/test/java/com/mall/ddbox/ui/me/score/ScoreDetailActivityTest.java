package com.mall.ddbox.ui.me.score;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The score log, newest first, in pages of 15. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDetailActivityTest {

    @Test
    public void firstAndNextPage() {
        StubServer server = LocalServer.reset();
        PreferenceUtils.preferences = null;
        Store.User user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        for (int i = 1; i <= 17; i++) {
            server.store().addScore(user, i, "签到" + i);
        }

        ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class).setup().get();
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == 15);
        assertEquals("签到17", activity.adapter.getItem(0).remark);
        assertEquals("+17", activity.adapter.getItem(0).score);
        assertEquals(2, activity.page);

        activity.onLoadMore(activity.refreshLayout);
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == 17);
        assertEquals("签到1", activity.adapter.getItem(16).remark);
        assertEquals(2, activity.page); // a short page: no more to load
    }
}
