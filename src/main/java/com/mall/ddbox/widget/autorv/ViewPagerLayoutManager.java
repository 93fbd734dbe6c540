/*
 * Keeps a single float offset as the whole scroll state and rebuilds every visible child from it
 * on each layout and scroll. onLayoutChildren measures item 0 to fix itemSize and interval, and
 * scrollBy and layoutItems need these set before they run. getCurrentPosition and
 * getOffsetToPosition both round offset to the nearest item, so they agree on which item is
 * current. When scrolling goes idle, onScrollStateChanged uses them to settle the list and to
 * report the page.
 */
package com.mall.ddbox.widget.autorv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.paging.LayoutMeasureHelper;
import app.paging.PageScrollUtil;

/**
 * Lays a list out like a pager: one item in the centre, its neighbours at either side, the last
 * item followed by the first again. Subclasses give the distance between two item centres
 * (setInterval) and the look of an item at a distance from the centre (setItemViewProperty).
 * A scroll that ends between two items settles on the nearer one, which is then reported to the
 * Listener as the selected page.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public interface Listener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public final int orientation;
    public final boolean reverseLayout;
    /** Items laid out at most, the centre one included; 0 or less: all items. */
    public final int maxVisibleItemCount;
    public final int itemSpace;
    /** Scroll distance per pixel moved. */
    public final float moveSpeed;
    /** Gap between an item and the bottom (end) of the other axis; negative: centred. */
    public final int distanceToBottom;
    /** False: only code moves the list (AutoPlayRecyclerView ignores touches). */
    public final boolean manualScroll;

    public int itemSize;
    public int itemSizeInOther;
    public float interval;
    /** Item i sits in the centre when offset is i * interval. */
    public float offset;
    public LayoutMeasureHelper measureHelper;
    public RecyclerView recyclerView;
    public Listener listener;

    public ViewPagerLayoutManager(int orientation, boolean reverseLayout, int maxVisibleItemCount, int itemSpace,
                                  float moveSpeed, int distanceToBottom, boolean manualScroll) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        this.maxVisibleItemCount = maxVisibleItemCount;
        this.itemSpace = itemSpace;
        this.moveSpeed = moveSpeed;
        this.distanceToBottom = distanceToBottom;
        this.manualScroll = manualScroll;
        // Built once from this manager and the orientation; getTotalSpace and the decorated sizes
        // read along that axis.
        measureHelper = LayoutMeasureHelper.createHelper(this, orientation);
    }

    public abstract float setInterval();

    /**
     * targetOffset: the item's distance from the centre along the orientation, in pixels.
     */
    public abstract void setItemViewProperty(View itemView, float targetOffset);

    public void setOnPageChangeListener(Listener listener) {
        this.listener = listener;
    }

    public int getOrientation() {
        return orientation;
    }

    /** The centred item, 0..count-1. */
    public int getCurrentPosition() {
        int count = getItemCount();
        // Before the first layout interval is 0, and dividing by it would give NaN or infinity.
        if (count == 0 || interval == 0) {
            return 0;
        }
        // Offset 250 and interval 100 round to 3, and with 3 items floorMod gives 0; a negative
        // offset such as -100 gives -1, which maps to item 4 of 5.
        return Math.floorMod(Math.round(offset / interval), count);
    }

    /** Pixels to scroll until the item of this adapter position is centred, the shorter way round. */
    public int getOffsetToPosition(int position) {
        int count = getItemCount();
        if (count == 0 || interval == 0) {
            return 0;
        }
        int current = Math.round(offset / interval);
        // floorMod gives the forward distance 0..count-1; anything past half the loop is taken
        // backwards instead. With 5 items, current 1 and position 4: 3 steps forward becomes 2
        // steps back.
        int steps = Math.floorMod(position - current, count);
        if (steps > count / 2) {
            steps -= count;
        }
        // With current 1, steps -2, interval 100, offset 100 and moveSpeed 1, this gives (-100 -
        // 100) / 1 = -200 pixels.
        float pixels = ((current + steps) * interval - offset) / moveSpeed;
        // scrollBy negates the delta for a reversed layout, so the distance is negated here to
        // match.
        return Math.round(reverseLayout ? -pixels : pixels);
    }

    public int getPositionOfChild(View child) {
        return getPosition(child);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Starting again at offset 0 centres the new adapter's first item.
        removeAllViews();
        offset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // Every item is taken to be as large as item 0: only this probe sets itemSize, and
        // layoutItems forces every item to that size.
        View probe = recycler.getViewForPosition(0);
        measureChildWithMargins(probe, 0, 0);
        itemSize = measureHelper.getDecoratedMeasurement(probe);
        itemSizeInOther = measureHelper.getDecoratedMeasurementInOther(probe);
        recycler.recycleView(probe);
        // Must come after itemSize is set, because a subclass such as ScaleLayoutManager derives
        // the interval from it.
        interval = setInterval();
        layoutItems(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Before anything is laid out nothing is consumed, and RecyclerView stops the scroll.
        if (getChildCount() == 0 || delta == 0 || interval == 0) {
            return 0;
        }
        // One full round of the loop looks the same, so the offset stays within it.
        offset = (offset + (reverseLayout ? -delta : delta) * moveSpeed) % (getItemCount() * interval);
        // Each step rebuilds every child, with no view shifted in place.
        layoutItems(recycler);
        // The whole delta is always reported as consumed, so the looping list never hits an edge
        // and flings run until they slow down.
        return delta;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        PageScrollUtil.smoothScrollToPosition(recyclerView, this, position, 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null) {
            // Pixels left to the nearest item; 0 means the list already rests exactly on an item.
            int delta = getOffsetToPosition(getCurrentPosition());
            if (delta != 0) {
                // settle on the nearer item; the next idle state reports it
                recyclerView.smoothScrollBy(orientation == RecyclerView.HORIZONTAL ? delta : 0,
                        orientation == RecyclerView.VERTICAL ? delta : 0);
            } else if (listener != null) {
                listener.onPageSelected(getCurrentPosition());
            }
        }
        if (listener != null) {
            // Every state is passed on, including the idle state that starts a settling scroll.
            listener.onPageScrollStateChanged(state);
        }
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // Capping at count keeps each adapter position at most once in the range, so floorMod
        // below never asks for the same position twice.
        int visible = maxVisibleItemCount > 0 ? Math.min(maxVisibleItemCount, count) : count;
        int centre = Math.round(offset / interval);
        // Visible 5 and centre 7 give items 5..9; an even count such as 4 gives 6..9, one more
        // item after the centre than before it.
        int first = centre - (visible - 1) / 2;
        int total = measureHelper.getTotalSpace();
        int totalInOther = orientation == RecyclerView.HORIZONTAL ? getHeight() : getWidth();
        // The centre item's leading edge, which centres it along the scroll axis.
        float start = (total - itemSize) / 2f;
        int startInOther = distanceToBottom < 0 ? (totalInOther - itemSizeInOther) / 2
                : totalInOther - itemSizeInOther - distanceToBottom;
        // the farthest items first, so the centre one is drawn on top
        List<Integer> order = new ArrayList<>();
        for (int i = first; i < first + visible; i++) {
            order.add(i);
        }
        // Sorted by distance from the centre, farthest first, so the nearest item is added last.
        order.sort((a, b) -> Float.compare(Math.abs(b * interval - offset), Math.abs(a * interval - offset)));
        for (int i : order) {
            // The distance in pixels from the centre slot; dividing by moveSpeed turns offset
            // units into pixels.
            float target = (i * interval - offset) / moveSpeed;
            if (reverseLayout) {
                target = -target;
            }
            int from = Math.round(start + target);
            // Items wholly outside the parent are skipped; their scrapped views are recycled
            // below.
            if (from + itemSize < 0 || from > total) {
                continue;
            }
            // floorMod turns a loop index such as -1 into the last adapter position, which is what
            // wraps the list.
            View view = recycler.getViewForPosition(Math.floorMod(i, count));
            addView(view);
            measureChildWithMargins(view, 0, 0);
            if (orientation == RecyclerView.HORIZONTAL) {
                layoutDecoratedWithMargins(view, from, startInOther, from + itemSize, startInOther + itemSizeInOther);
            } else {
                layoutDecoratedWithMargins(view, startInOther, from, startInOther + itemSizeInOther, from + itemSize);
            }
            // Runs after layout, so the subclass sees the item at its final place and can scale or
            // fade it.
            setItemViewProperty(view, target);
        }
        // Scrapped views that were not reused here get recycled; the loop walks a copy because
        // recycling changes the scrap list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }
}
