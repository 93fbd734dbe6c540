/*
 * Gives orientation-independent measurements of a LayoutManager's children and padded space, so
 * layout code can work along a main axis and a cross axis without branching on orientation.
 * createHelper picks one of two anonymous subclasses: the horizontal one maps the main axis to
 * width, left and right, and the vertical one to height, top and bottom, while each "Other" method
 * reads the cross axis. Decorated values widen the manager's decorated bounds by the child's
 * margins. Transformed values come from the manager's transformed bounding box, written into the
 * shared boundsRect. recordStartOffset snapshots the padded main-axis space, and
 * getTotalSpaceChange later reports how far it has moved from that snapshot.
 */
package app.paging;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutMeasureHelper {
    /**
     * Sentinel stored in startOffset until recordStartOffset() runs.
     */
    public static final int UNDEFINED = Integer.MIN_VALUE;

    /**
     * Padded main-axis space captured by the last recordStartOffset() call.
     */
    public int startOffset = UNDEFINED;

    public final RecyclerView.LayoutManager layoutManager;

    /**
     * Private, so only the anonymous subclasses built by the factory methods can create instances.
     */
    private LayoutMeasureHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Scratch rectangle overwritten by every getTransformedStart or getTransformedEnd call on this
     * instance, so read a result before making the next call.
     */
    public final Rect boundsRect = new Rect();

    public static final int START = 0;

    public static final int END = 1;

    /**
     * orientation must be RecyclerView.HORIZONTAL or RecyclerView.VERTICAL; any other value throws
     * IllegalArgumentException.
     */
    public static LayoutMeasureHelper createHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                return createHorizontalHelper(layoutManager);
            case RecyclerView.VERTICAL:
                return createVerticalHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    public static LayoutMeasureHelper createHorizontalHelper(final RecyclerView.LayoutManager layoutManager) {
        return new LayoutMeasureHelper(layoutManager) {

            @Override
            public int getDecoratedMeasurement(View view) {
                // The cast requires the child's params to be RecyclerView.LayoutParams; any other
                // type throws ClassCastException.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Main-axis size including margins, e.g. decorated width 100 with margins 8 and 4
                // gives 112.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Moves the start out by the margin, e.g. decorated left 50 with leftMargin 8
                // gives 42.
                return layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Extending the end by rightMargin keeps end minus start consistent with
                // getDecoratedMeasurement for a laid-out child.
                return layoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getTotalSpace() {
                return layoutManager.getWidth();
            }

            @Override
            public int getEndAfterPadding() {
                // Last usable coordinate, e.g. width 1080 with paddingRight 24 gives 1056.
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingRight();
            }

            @Override
            public int getMode() {
                return layoutManager.getWidthMode();
            }

            @Override
            public int getOtherMode() {
                return layoutManager.getHeightMode();
            }

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getTotalSpaceWithoutPadding() {
                // Usable main-axis space, e.g. width 1080 with 24 padding on each side gives 1032.
                return layoutManager.getWidth() - layoutManager.getPaddingLeft()
                        - layoutManager.getPaddingRight();
            }

            @Override
            public int getOtherSpaceWithoutPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingTop()
                        - layoutManager.getPaddingBottom();
            }

            @Override
            public int getTransformedEnd(View view) {
                // Passing true includes decoration insets, so the box matches the decorated bounds
                // after the view's transforms.
                layoutManager.getTransformedBoundingBox(view, true, this.boundsRect);
                return this.boundsRect.right;
            }

            @Override
            public int getTransformedStart(View view) {
                layoutManager.getTransformedBoundingBox(view, true, this.boundsRect);
                return this.boundsRect.left;
            }
        };
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getTotalSpace();

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getMode();

    public abstract int getOtherMode();

    public abstract int getStartPadding();

    public abstract int getTotalSpaceWithoutPadding();

    public abstract int getOtherSpaceWithoutPadding();

    public abstract int getTransformedEnd(View view);

    public abstract int getTransformedStart(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedMeasurement(View view);

    /**
     * Call this before a size change so that getTotalSpaceChange() has a baseline.
     */
    public void recordStartOffset() {
        startOffset = getTotalSpaceWithoutPadding();
    }

    // Change of the padded space since the last recordStartOffset(), or 0 if none was recorded.
    public int getTotalSpaceChange() {
        // For example, a recorded 1032 followed by a shrink to 932 gives -100.
        return UNDEFINED == startOffset ? 0 : getTotalSpaceWithoutPadding() - startOffset;
    }

    public abstract int getDecoratedStart(View view);

    /**
     * Mirrors the horizontal helper on the vertical axis, and its "Other" methods read the width.
     */
    public static LayoutMeasureHelper createVerticalHelper(final RecyclerView.LayoutManager layoutManager) {
        return new LayoutMeasureHelper(layoutManager) {

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Top edge moved up by the margin, e.g. decorated top 30 with topMargin 6 gives
                // 24.
                return layoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getTotalSpace() {
                return layoutManager.getHeight();
            }

            @Override
            public int getEndAfterPadding() {
                // Last usable coordinate, e.g. height 1920 with paddingBottom 40 gives 1880.
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingBottom();
            }

            @Override
            public int getMode() {
                return layoutManager.getHeightMode();
            }

            @Override
            public int getOtherMode() {
                return layoutManager.getWidthMode();
            }

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getTotalSpaceWithoutPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingTop()
                        - layoutManager.getPaddingBottom();
            }

            @Override
            public int getOtherSpaceWithoutPadding() {
                return layoutManager.getWidth() - layoutManager.getPaddingLeft()
                        - layoutManager.getPaddingRight();
            }

            @Override
            public int getTransformedEnd(View view) {
                // Bottom edge of the transformed box, including decoration insets.
                layoutManager.getTransformedBoundingBox(view, true, this.boundsRect);
                return this.boundsRect.bottom;
            }

            @Override
            public int getTransformedStart(View view) {
                layoutManager.getTransformedBoundingBox(view, true, this.boundsRect);
                return this.boundsRect.top;
            }
        };
    }
}
