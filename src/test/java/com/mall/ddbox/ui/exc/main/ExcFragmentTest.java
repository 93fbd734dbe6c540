/*
 * Hosts ExcFragment alone in TabHost and walks the point shop's list through paging, the score
 * filter tabs and the category tabs, then opens a goods detail. Each step changes query state held
 * by the fragment, and the stub server answers asynchronously, so every check waits on
 * brandAdapter's size. The filter chosen in tabRecyclerView stays in force when the category
 * changes, which the count of 3 after the category tap depends on.
 */
package com.mall.ddbox.ui.exc.main;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.mall.ddbox.ui.TabHost;
import com.mall.ddbox.ui.exc.details.ExchangeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExcFragmentTest {

    @Test
    public void filtersAndPagesTheShop() {
        Store store = LocalServer.reset().store();
        Store.User user = store.createUser("13800000002");
        user.score = 1200;
        PreferenceUtils.putString("user_key_token", user.token);
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        ExcFragment fragment = new ExcFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the first wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // first category, all scores: a full page, then the rest
        LocalServer.waitUntil(() -> fragment.brandAdapter.getDataSize() == 10);
        assertEquals("1200", fragment.appValueView.getText().toString());
        // The first page holds 10 of the category's 12 goods; loading more appends the remaining 2
        // instead of replacing the page.
        fragment.onLoadMore(fragment.refreshLayout);
        LocalServer.waitUntil(() -> fragment.brandAdapter.getDataSize() == 12);

        // score filter "0-1000": 250..1000 points
        LocalServer.waitUntil(() -> fragment.tabRecyclerView.getChildCount() == 3);
        fragment.tabRecyclerView.getChildAt(1).performClick();
        LocalServer.waitUntil(() -> fragment.brandAdapter.getDataSize() == 4);

        // second category under the same filter
        ((ViewGroup) fragment.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        LocalServer.waitUntil(() -> fragment.brandAdapter.getDataSize() == 3);
        // With 12 goods in the first category, store index 12 is the second category's first
        // goods, and it must head the filtered list.
        assertEquals(store.shopGoods.get(12).id, fragment.brandAdapter.getItem(0).id);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        fragment.recyclerView.getChildAt(0).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ExchangeDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the score as a string; this goods costs 250, the low end of
        // the filter's range.
        assertEquals("250", started.getStringExtra("score"));
    }
}
