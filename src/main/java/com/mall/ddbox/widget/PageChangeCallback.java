/*
 * Sits between a ViewPager2 and its looping adapter and forwards the three pager events to a
 * Listener. Selected pages are translated to item indexes, while scroll progress is passed on in
 * raw page positions. The pager and adapter given to the constructor must be the ones the callback
 * is registered on.
 */
package com.mall.ddbox.widget;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page callback of a PageBaseAdapter's pager: reports the selected item's index (not the page),
 * and once a scroll stops on a copy page, jumps without animation to the item it copies.
 */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public interface Listener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private final ViewPager2 pager;
    private final PageBaseAdapter<?, ?> adapter;
    private final Listener listener;

    public PageChangeCallback(ViewPager2 pager, PageBaseAdapter<?, ?> adapter, Listener listener) {
        this.pager = pager;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // A zero count means the list is null or empty, so there is no item for getKey to map to.
        if (adapter.getItemCount() > 0) {
            listener.onPageSelected(adapter.getKey(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
            // With 3 items there are 5 pages and last is 4: resting on page 0, a copy of item 2,
            // jumps to page 3, and resting on page 4, a copy of item 0, jumps to page 1.
            int last = adapter.getItemCount() - 1;
            if (pager.getCurrentItem() == 0) {
                // The jump runs without animation, so it cannot be seen, because both pages show
                // the same item.
                pager.setCurrentItem(last - 1, false);
            } else if (pager.getCurrentItem() == last) {
                pager.setCurrentItem(1, false);
            }
        }
        listener.onPageScrollStateChanged(state);
    }
}
