/*
 * Builds two list-row widgets directly on the application context, with no activity or list around
 * them. The countdown is started at zero, the main looper is idled so it can hide itself, and then
 * it is started again with time left and must be visible again. The image strip is given the same
 * adapter twice, after its list grows from one item to two, and must then hold two child views, so
 * a repeated setAdapter is expected to reflect the list's current size.
 */
package com.mall.ddbox.widget;

import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;
import com.mall.ddbox.widget.image.ImageHorizontalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adapter.CommodityAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list rows' widgets: a countdown started again on a reused row, an image strip given its list again. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void aCountdownStartedAgainAfterReachingZeroShows() {
        DownTimeTextView countdown = new DownTimeTextView(RuntimeEnvironment.getApplication());
        // All three counts are zero, so the countdown has already ended and the idle lets the view
        // hide itself as INVISIBLE.
        countdown.startCountdown(0, 0, 0, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, countdown.getVisibility());

        // Starting again on the same view must make it VISIBLE once more, as happens when a list
        // row is reused.
        countdown.startCountdown(0, 0, 60_000, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, countdown.getVisibility());
    }

    @Test
    public void anImageStripGivenItsGrownListAgainShowsEveryItem() {
        ImageHorizontalView strip = new ImageHorizontalView(RuntimeEnvironment.getApplication());
        List<CommodityBean> goods = new ArrayList<>();
        goods.add(new CommodityBean());
        CommodityAdapter adapter = new CommodityAdapter(strip.getContext(), goods) {
            @Override
            public void convertImage(AppCompatImageView imageView, int position, @NonNull String url) {
            }
        };
        strip.setAdapter(adapter);
        goods.add(new CommodityBean());
        // The adapter and its backing list are the same objects as before, and only the list grew.
        // The strip must still show two children, not the single one from the first call.
        strip.setAdapter(adapter);
        assertEquals(2, strip.container.getChildCount());
    }
}
