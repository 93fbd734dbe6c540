/*
 * Robolectric tests of ScoreDetailActivity against the stub server. Seventeen score entries, one
 * per point value, show paging by 15 with the newest first, and a second test checks that the
 * rules button opens WebActivity on ApiConfig.scoreRuleUrl. Each test resets LocalServer before it
 * builds the activity, so the first request reads the seeded store.
 */
package com.mall.ddbox.ui.me.score;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.PreferenceUtils;
import config.ApiConfig;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The score log, newest first, in pages of 15; its rules page. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDetailActivityTest {

    @Test
    public void firstAndNextPage() {
        StubServer server = LocalServer.reset();
        Store.User user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        // Entry i is worth i points, so the newest is 签到17 at +17 and the oldest is 签到1; 17
        // entries fill one page of 15 and leave 2 for the next.
        for (int i = 1; i <= 17; i++) {
            server.store().addScore(user, i, "签到" + i);
        }

        ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class).setup().get();
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == 15);
        assertEquals("签到17", activity.adapter.getItem(0).remark);
        assertEquals("+17", activity.adapter.getItem(0).score);
        // After a full first page of 15, page has moved on to 2 for the next request.
        assertEquals(2, activity.page);

        activity.onLoadMore(activity.refreshLayout);
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == 17);
        // Index 16 is the last of the 17 rows: the oldest entry, appended after the first page.
        assertEquals("签到1", activity.adapter.getItem(16).remark);
        assertEquals(2, activity.page); // a short page: no more to load
    }

    @Test
    public void rulesOpenInTheWebPage() {
        LocalServer.reset();
        ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class).setup().get();
        activity.findViewById(R.id.tv_rule).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebView page = web.findViewById(R.id.web_view);
        assertEquals(ApiConfig.scoreRuleUrl, shadowOf(page).getLastLoadedUrl());
        // When opened from the rules link, the web page hides its title bar.
        assertEquals(View.GONE, web.findViewById(R.id.title_bar).getVisibility());
    }
}
