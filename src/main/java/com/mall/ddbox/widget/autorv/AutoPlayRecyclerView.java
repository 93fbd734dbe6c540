/*
 * One Runnable that posts itself again drives playback: each run asks the ViewPagerLayoutManager
 * to smooth-scroll one item past its current position, then posts itself again. The playing flag
 * survives detaching, so a view reattached while playing starts again, while detaching removes the
 * posted step. The manual step methods work out a target from the manager's current position and
 * hand it to PageScrollUtil.
 */
package com.mall.ddbox.widget.autorv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageScrollUtil;

/**
 * A RecyclerView on a ViewPagerLayoutManager that moves on by one item every two seconds between
 * start() and pause(), and steps back or on by code. With a manager whose manualScroll is off,
 * touches don't move it.
 */
public class AutoPlayRecyclerView extends RecyclerView {

    private static final int PLAY_INTERVAL_MS = 2000;
    /**
     * True from start until pause; onAttachedToWindow reads it to resume.
     */
    private boolean playing;

    private final Runnable playStep = new Runnable() {
        @Override
        public void run() {
            // With any other layout manager the step scrolls nothing but keeps reposting until
            // pause.
            if (getLayoutManager() instanceof ViewPagerLayoutManager) {
                scrollNext((ViewPagerLayoutManager) getLayoutManager(), -1, 0, 1);
            }
            postDelayed(this, PLAY_INTERVAL_MS);
        }
    };

    public AutoPlayRecyclerView(Context context) {
        super(context);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing the step first keeps repeated start calls from stacking several step chains.
        removeCallbacks(playStep);
        playing = true;
        // The first move comes one full interval after start, not at once.
        postDelayed(playStep, PLAY_INTERVAL_MS);
    }

    public void pause() {
        playing = false;
        removeCallbacks(playStep);
    }

    /** One item back. */
    public void scrollLeft(ViewPagerLayoutManager manager, int duration) {
        scrollPrevious(manager, -1, duration, 1);
    }

    /** One item on. */
    public void scrollRight(ViewPagerLayoutManager manager, int duration) {
        scrollNext(manager, -1, duration, 1);
    }

    /** steps items back from position from (-1: the current one), taking duration ms (0: the default). */
    public void scrollPrevious(ViewPagerLayoutManager manager, int from, int duration, int steps) {
        // With the current position 5, from -1 and steps 2, the target is 3; with from 8 it is 6.
        int base = from < 0 ? manager.getCurrentPosition() : from;
        PageScrollUtil.smoothScrollToPosition(this, manager, base - steps, duration);
    }

    public void scrollNext(ViewPagerLayoutManager manager, int from, int duration, int steps) {
        int base = from < 0 ? manager.getCurrentPosition() : from;
        PageScrollUtil.smoothScrollToPosition(this, manager, base + steps, duration);
    }

    private boolean touchLocked() {
        // Touch is blocked only when the manager is a ViewPagerLayoutManager with manualScroll
        // off; any other manager keeps normal touch handling.
        return getLayoutManager() instanceof ViewPagerLayoutManager && !((ViewPagerLayoutManager) getLayoutManager()).manualScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When locked, super is never called, so RecyclerView never starts tracking a drag.
        return !touchLocked() && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !touchLocked() && super.onTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            // start resets the timer, so the next move comes a full interval after reattaching.
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the posted step is cleared; playing stays true for onAttachedToWindow.
        removeCallbacks(playStep);
        super.onDetachedFromWindow();
    }
}
