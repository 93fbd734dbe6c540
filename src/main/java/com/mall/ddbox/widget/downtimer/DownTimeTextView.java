/*
 * A text view that counts down from a total duration, redrawing its text once a second through a
 * Handler on the thread that created it. startCountdown stores the format, offset, total and
 * anchor time, then posts tickRunnable. Each tick works out the elapsed time from the wall clock,
 * shows what remains through updateDisplay in one of three layouts, and posts itself again. When
 * the time is used up it shows zero, removes pending ticks and hides the view. Until start or
 * startCountdown is called, nothing ticks.
 */
package com.mall.ddbox.widget.downtimer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DownTimeTextView extends AppCompatTextView {
    /**
     * 0 shows mm:ss followed by a status label, 1 shows plain mm:ss and 2 shows hh:mm:ss. For any
     * other value updateDisplay sets no text, and at zero it stops without hiding the view.
     */
    public int format=0;//00:01  待支付
    public long offsetMillis;//偏移值
    public long totalMillis;//总毫秒数
    public long startTime;//开始时间(毫秒)
    /**
     * Ticks are posted to the looper of the thread that constructs the view, so the text is only
     * changed on that thread.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public DownTimeTextView(@NonNull Context context) {
        super(context);
    }

    public DownTimeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownTimeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is worked out again from the clock on every tick, so late ticks do not
            // add up to drift. Example: offset 5000, started 3000 ms ago, gives elapsed 8000; with
            // total 60000 that leaves 52000, shown as 00:52.
            long elapsedMillis = offsetMillis + (System.currentTimeMillis() - startTime);
            // An offset already past the total means the countdown is over before it starts, so
            // the first tick goes straight to zero.
            if (offsetMillis <= totalMillis && elapsedMillis <= totalMillis) {
                long remaining = totalMillis - elapsedMillis;
                updateDisplay(remaining);
                // When elapsed equals the total exactly, updateDisplay(0) has already called stop
                // before this repost. The following tick then finds elapsed past the total and
                // ends in the zero branch.
                handler.postDelayed(tickRunnable, 1000);  // 每秒更新一次
            } else {
                // 倒计时结束，显示 0
                updateDisplay(0);
            }
        }
    };

    private void updateDisplay(long remainingMillis) {
        if(remainingMillis==0){
            if (format== 0) {
                this.setText(formatMinSecUnpaid(0, 0));
            }else if (format== 1){
                this.setText(formatMinSec(0, 0));
            }else if (format== 2){
                this.setText(formatHourMinSec(0, 0, 0));
            }
            // This removes any queued tick so the chain ends here, and only then is the view
            // hidden.
            stop();
            if (format== 0) {
                this.setVisibility(View.INVISIBLE);
            }else if (format== 1){
                this.setVisibility(View.INVISIBLE);
            }else if (format== 2){
                this.setVisibility(View.INVISIBLE);
            }
        }else{
            if (format== 0) {
                // Example: 125000 ms gives minutes 2 and seconds 125 - 120 = 5, shown as 02:05.
                // Minutes are not capped at 59, so 6000000 ms shows 100:00.
                int minutes = (int) (remainingMillis / (60 * 1000));
                int seconds = (int) ((remainingMillis / 1000) - minutes * 60);
                this.setText(formatMinSecUnpaid(minutes, seconds));
            }else if (format== 1){
                int minutes = (int) (remainingMillis / (60 * 1000));
                int seconds = (int) ((remainingMillis / 1000) - minutes * 60);
                this.setText(formatMinSec(minutes, seconds));
            }else if (format== 2){
                // Example: 3725000 ms gives hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3600 -
                // 120 = 5, shown as 01:02:05.
                int hours = (int) remainingMillis / (60 * 60 * 1000);
                int minutes = (int) (remainingMillis / (60 * 1000) - hours * 60);
                int seconds = (int) (remainingMillis / 1000 - hours * 60 * 60 - minutes * 60);
                this.setText(formatHourMinSec(hours, minutes, seconds));
            }
        }
    }

    /**
     * Each field is padded only up to two digits, and larger values print in full.
     */
    private String formatMinSec(int minutes, int seconds) {
        StringBuilder sb = new StringBuilder();
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    private String formatHourMinSec(int hours, int minutes, int seconds) {
        StringBuilder sb = new StringBuilder();
        if (hours < 10) {
            sb.append("0");
        }
        sb.append(hours).append(":");
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    private String formatMinSecUnpaid(int minutes, int seconds) {
        StringBuilder sb = new StringBuilder();
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds).append("  待支付");
        return sb.toString();
    }

    /**
     * The countdown is anchored to the current time, so elapsed time starts at offsetMillis.
     */
    public void start(int format,long offsetMillis, long totalMillis) {
        startCountdown(format, offsetMillis, totalMillis, System.currentTimeMillis());
    }

    /**
     * startTime lets the caller anchor the countdown to an earlier moment. Pending ticks are
     * removed first so that only one tick chain runs, and a view hidden by an earlier zero shows
     * again.
     */
    public void startCountdown(int format, long offsetMillis, long totalMillis,long startTime) {
        this.format = format;
        this.offsetMillis = offsetMillis;
        this.totalMillis = totalMillis;
        this.startTime = startTime;
        handler.removeCallbacks(tickRunnable);
        setVisibility(View.VISIBLE);
        handler.post(tickRunnable);  // 开始倒计时
    }

    /**
     * Only queued ticks are removed; the text and visibility stay as they were.
     */
    public void stop() {
        handler.removeCallbacks(tickRunnable);  // 停止倒计时
    }
}
