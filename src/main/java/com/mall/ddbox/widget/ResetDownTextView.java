/*
 * Runs the opposite way to the send-code countdown: the view is enabled during a 10-second count
 * shown after its label, then disabled when the count ends. The label is taken from the text at
 * the first start call and kept for every later call.
 */
package com.mall.ddbox.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Re-draw button: start shows its text with the seconds left (10 s) while the re-draw may be
 * taken, then disables itself.
 */
public class ResetDownTextView extends AppCompatTextView {
    private static final int SECONDS = 10;
    private CharSequence label;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                // With the label "Redraw" this shows "Redraw(10s)" down to "Redraw(1s)", and the
                // following run shows the bare label.
                setText(label + "(" + secondsLeft + "s)");
                secondsLeft--;
                postDelayed(this, 1000);
            } else {
                setText(label);
                setEnabled(false);
            }
        }
    };

    public ResetDownTextView(Context context) {
        super(context);
    }

    public ResetDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The label is captured only once, because after the first run the text carries the
        // seconds suffix.
        if (label == null) {
            label = getText();
        }
        removeCallbacks(tick);
        secondsLeft = SECONDS;
        setEnabled(true);
        tick.run();
    }
}
