/*
 * Hosts RecFragment on its own in a bare TabHost activity. commitNow adds it at once, so its views
 * and first request exist before the waits. The test checks that the first category lists two
 * boxes, that tapping the second tab reloads the list with one box, and that tapping that row
 * starts BoxDetailsActivity with the box's id. Each list change comes from a server answer, so
 * every step waits on the adapter's size first.
 */
package com.mall.ddbox.ui.rec.main;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.mall.ddbox.ui.TabHost;
import com.mall.ddbox.ui.rec.details.BoxDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.LocalServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The box categories page (no screen adds it; hosted here on its own). */
@RunWith(RobolectricTestRunner.class)
public class RecFragmentTest {

    @Test
    public void showsEachCategorysBoxes() {
        Store store = LocalServer.reset().store();
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        RecFragment fragment = new RecFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // the first category holds the first two boxes, the second the third
        LocalServer.waitUntil(() -> fragment.adapter.getData().size() == 2);
        assertEquals(store.boxes.get(1).title, fragment.adapter.getItem(1).title);
        ((ViewGroup) fragment.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        LocalServer.waitUntil(() -> fragment.adapter.getData().size() == 1);
        Store.Box box = store.boxes.get(2);
        assertEquals(box.id, fragment.adapter.getItem(0).id);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        // getChildAt(0) is a laid-out row, which exists only after the frame idled above.
        fragment.recyclerView.getChildAt(0).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BoxDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(box.id, started.getStringExtra("id"));
    }
}
