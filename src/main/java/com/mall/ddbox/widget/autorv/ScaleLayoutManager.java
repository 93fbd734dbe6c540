/*
 * Lays the list out through ViewPagerLayoutManager with item centres one item plus itemSpace
 * apart, and scales each item by its distance from the centre; the Builder gathers the settings
 * and the constructor copies them, so a layout manager's settings are fixed once it is built.
 */
package com.mall.ddbox.widget.autorv;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The centre item at full size, its neighbours shrunk towards minScale with their distance.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {

    public final float minScale;

    public ScaleLayoutManager(Builder builder) {
        // moveSpeed 1 makes offset units equal pixels; distanceToBottom -1 centres items on the
        // other axis; manual scrolling stays on.
        super(builder.orientation, builder.reverseLayout, builder.maxVisibleItemCount, builder.itemSpace, 1f, -1, true);
        minScale = builder.minScale;
    }

    @Override
    public float setInterval() {
        // Called after itemSize is measured, so the result follows the measured size of item 0.
        return itemSize + itemSpace;
    }

    @Override
    public void setItemViewProperty(View itemView, float targetOffset) {
        // With minScale 0.8, an item half an interval from the centre gets 1 - 0.5 * 0.2 = 0.9,
        // and one at a full interval or farther stays at 0.8; the centre item keeps 1.
        float scale = 1f - Math.min(1f, Math.abs(targetOffset) / interval) * (1f - minScale);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    public static class Builder {
        private final int itemSpace;
        private int orientation = RecyclerView.HORIZONTAL;
        private int maxVisibleItemCount;
        private boolean reverseLayout;
        /**
         * Default used when setMinScale is never called.
         */
        private float minScale = 0.8f;

        public Builder(Context context, int itemSpace) {
            this.itemSpace = itemSpace;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMaxVisibleItemCount(int maxVisibleItemCount) {
            this.maxVisibleItemCount = maxVisibleItemCount;
            return this;
        }

        public Builder setReverseLayout(boolean reverseLayout) {
            this.reverseLayout = reverseLayout;
            return this;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }
    }
}
