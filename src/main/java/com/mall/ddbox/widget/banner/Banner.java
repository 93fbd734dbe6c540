/*
 * A ViewPager that turns its pages on a self-repeating timer and, when given a ratio, sets its
 * height from its width. startAutoPlay and stopAutoPlay post and cancel that timer on the view's
 * own message queue.
 */
package com.mall.ddbox.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Auto-playing image pager whose height is its width times the banner height ratio.
 */
public class Banner extends ViewPager {
    private static final long INTERVAL = 3000;
    private float bannerHeight;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // After the last page the remainder wraps the pager back to page 0; with 0 or 1
                // pages nothing moves.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            // Posts itself again whether or not it turned a page, so the loop runs until
            // stopAutoPlay removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height as a ratio of the width, e.g. 1 for a square.
     */
    public void setBannerHeight(float ratio) {
        bannerHeight = ratio;
        requestLayout();
    }

    public void startAutoPlay() {
        // Cancels any pending turn first, so repeated starts never stack two timers.
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bannerHeight > 0) {
            // A width of 1080 with a ratio of 0.5 gives an exact height of 540; the fraction is
            // cut off, not rounded.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * bannerHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
