/*
 * A Runnable that posts itself again counts a disabled text view down once a second, then gives
 * back the text it had while idle; calling startCountDown during a count restarts it from 60.
 */
package com.mall.ddbox.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Send code again" button: startCountDown disables it and shows the seconds left (60 s), then
 * restores its text and enables it.
 */
public class CountDownTextView extends AppCompatTextView {
    private static final int SECONDS = 60;
    private CharSequence idleText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Shows "60s" down to "1s", one label per second; the run after "1s" finds 0 and
            // restores the idle text about 60 seconds after the start.
            if (secondsLeft > 0) {
                setText(secondsLeft + "s");
                secondsLeft--;
                postDelayed(this, 1000);
            } else {
                setText(idleText);
                setEnabled(true);
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // The idle text is captured only while enabled, because during a count the text is a
        // seconds label that must not become the restored text.
        if (isEnabled()) {
            idleText = getText();
        }
        // Drops any pending tick so that a restart never leaves two countdown chains running at
        // once.
        removeCallbacks(tick);
        secondsLeft = SECONDS;
        setEnabled(false);
        tick.run();
    }
}
