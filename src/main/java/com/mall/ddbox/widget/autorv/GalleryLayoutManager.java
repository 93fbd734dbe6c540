/*
 * Extends ViewPagerLayoutManager, fixed to horizontal, with per-item transforms and an optional
 * timed auto-scroll. setInterval supplies the spacing between item positions, and
 * setItemViewProperty styles each item from its offset, measured against interval from the base
 * class. Auto-scroll posts one Runnable on the attached RecyclerView: it is scheduled on attach,
 * removed on detach and on drag, and rescheduled on idle when autoRecover is set. All settings are
 * final and come from the Builder, whose defaults leave items unscaled, opaque and unrotated.
 */
package com.mall.ddbox.widget.autorv;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageScrollUtil;

/**
 * A horizontal gallery: items turn by up to angle degrees, fade towards minAlpha and scale by
 * scaleRate per item of distance from the centre (kept between minScale and maxScale). With
 * autoScroll it moves on by one item every autoScrollDelay seconds, each move taking
 * autoScrollTime seconds; a drag stops that, and with autoRecover it goes on once let go.
 * Its Builder takes the setters of both callers (Home's and the box detail's danmu rows).
 */
public class GalleryLayoutManager extends ViewPagerLayoutManager {

    public final float angle, minAlpha, maxAlpha, minScale, maxScale, scaleRate;
    public final boolean flipRotate, rotateFromEdge, autoScroll, autoRecover;
    public final int autoScrollTime, autoScrollDelay;

    /**
     * Reposts itself right after starting each move, so moves are autoScrollDelay seconds apart,
     * counted from the start of each one; once recyclerView is null it stops without reposting.
     */
    private final Runnable autoStep = new Runnable() {
        @Override
        public void run() {
            if (recyclerView != null) {
                PageScrollUtil.smoothScrollToPosition(recyclerView, GalleryLayoutManager.this,
                        getCurrentPosition() + 1, autoScrollTime * 1000);
                recyclerView.postDelayed(this, autoScrollDelay * 1000L);
            }
        }
    };

    public GalleryLayoutManager(Builder b) {
        super(RecyclerView.HORIZONTAL, b.reverseLayout, b.maxVisibleItemCount, b.itemSpace, b.moveSpeed,
                b.distanceToBottom, b.manualScroll);
        angle = b.angle;
        minAlpha = b.minAlpha;
        maxAlpha = b.maxAlpha;
        minScale = b.minScale;
        maxScale = b.maxScale;
        scaleRate = b.scaleRate;
        flipRotate = b.flipRotate;
        rotateFromEdge = b.rotateFromEdge;
        autoScroll = b.autoScroll;
        autoRecover = b.autoRecover;
        autoScrollTime = b.autoScrollTime;
        autoScrollDelay = b.autoScrollDelay;
    }

    @Override
    public float setInterval() {
        // The spacing between neighbouring item positions is itemSize plus itemSpace.
        return itemSize + itemSpace;
    }

    @Override
    public void setItemViewProperty(View itemView, float targetOffset) {
        // distance counts item steps from the centre: an offset of 1.5 intervals gives 1.5.
        float distance = Math.abs(targetOffset) / interval;
        // Scale falls geometrically: with maxScale 1, scaleRate 0.8 and minScale 0.7, distance 1
        // gives 0.8, and distance 2 gives 0.64, which is clamped to 0.7; a scaleRate above 1 is
        // capped at maxScale.
        float scale = Math.max(minScale, Math.min(maxScale, maxScale * (float) Math.pow(scaleRate, distance)));
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
        // Alpha falls linearly across the whole range per item: with maxAlpha 1 and minAlpha 0.5,
        // distance 0.5 gives 0.75, and distance 1 or more stays at 0.5.
        itemView.setAlpha(Math.max(minAlpha, maxAlpha - (maxAlpha - minAlpha) * distance));
        // Rotation follows the signed offset and is capped one interval out: angle 30 at an offset
        // of -0.5 intervals gives -15 degrees.
        float rotation = angle * Math.max(-1f, Math.min(1f, targetOffset / interval));
        // flipRotate turns items the other way about the Y axis.
        itemView.setRotationY(flipRotate ? -rotation : rotation);
        if (rotateFromEdge) {
            // Items with a negative offset turn about their right edge, all others about their
            // left edge.
            itemView.setPivotX(targetOffset < 0 ? itemView.getWidth() : 0);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (autoScroll) {
            // The first move comes autoScrollDelay seconds after attaching.
            view.postDelayed(autoStep, autoScrollDelay * 1000L);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Removing the step on detach stops it from firing on a RecyclerView that is no longer
        // shown.
        view.removeCallbacks(autoStep);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (autoScroll && recyclerView != null) {
            if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A drag cancels the pending move so the timer does not fight the finger.
                recyclerView.removeCallbacks(autoStep);
            } else if (state == RecyclerView.SCROLL_STATE_IDLE && autoRecover) {
                // Idle also follows every automatic move, so with autoRecover the timer restarts
                // after each move ends; removing first keeps two step chains from stacking.
                recyclerView.removeCallbacks(autoStep);
                recyclerView.postDelayed(autoStep, autoScrollDelay * 1000L);
            }
        }
    }

    public static class Builder {
        private int itemSpace;
        /**
         * Values of 1 leave scale and alpha unchanged, and angle 0 means no rotation.
         */
        private float angle, minAlpha = 1f, maxAlpha = 1f, minScale = 1f, maxScale = 1f, scaleRate = 1f, moveSpeed = 1f;
        /**
         * distanceToBottom -1 and moveSpeed 1 go to the base class unchanged.
         */
        private int maxVisibleItemCount, distanceToBottom = -1, autoScrollTime, autoScrollDelay;
        /**
         * manualScroll defaults to true, so touch scrolling stays on unless it is turned off.
         */
        private boolean flipRotate, rotateFromEdge, reverseLayout, manualScroll = true, autoScroll, autoRecover;

        public Builder(Context context, int itemSpace) {
            this.itemSpace = itemSpace;
        }

        public Builder setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public Builder setMinAlpha(float minAlpha) {
            this.minAlpha = minAlpha;
            return this;
        }

        public Builder setMaxAlpha(float maxAlpha) {
            this.maxAlpha = maxAlpha;
            return this;
        }

        public Builder setMaxVisibleItemCount(int maxVisibleItemCount) {
            this.maxVisibleItemCount = maxVisibleItemCount;
            return this;
        }

        public Builder setFlipRotate(boolean flipRotate) {
            this.flipRotate = flipRotate;
            return this;
        }

        public Builder setRotateFromEdge(boolean rotateFromEdge) {
            this.rotateFromEdge = rotateFromEdge;
            return this;
        }

        public Builder setReverseLayout(boolean reverseLayout) {
            this.reverseLayout = reverseLayout;
            return this;
        }

        public Builder setMoveSpeed(float moveSpeed) {
            this.moveSpeed = moveSpeed;
            return this;
        }

        public Builder setDistanceToBottom(int distanceToBottom) {
            this.distanceToBottom = distanceToBottom;
            return this;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setScaleRate(float scaleRate) {
            this.scaleRate = scaleRate;
            return this;
        }

        public Builder setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public Builder setItemSpace(int itemSpace) {
            this.itemSpace = itemSpace;
            return this;
        }

        public Builder setManualScroll(boolean manualScroll) {
            this.manualScroll = manualScroll;
            return this;
        }

        public Builder setAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
            return this;
        }

        public Builder setAutoRecover(boolean autoRecover) {
            this.autoRecover = autoRecover;
            return this;
        }

        /**
         * In seconds; each move's duration is this value times 1000 milliseconds.
         */
        public Builder setAutoScrollTime(int autoScrollTime) {
            this.autoScrollTime = autoScrollTime;
            return this;
        }

        /**
         * In seconds; it is converted to milliseconds each time the step is posted.
         */
        public Builder setAutoScrollDelay(int autoScrollDelay) {
            this.autoScrollDelay = autoScrollDelay;
            return this;
        }

        public GalleryLayoutManager build() {
            return new GalleryLayoutManager(this);
        }
    }
}
