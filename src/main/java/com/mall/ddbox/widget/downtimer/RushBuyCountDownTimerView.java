/*
 * A row of six digit views (tens and units of hours, minutes and seconds) that counts down or up
 * by changing each digit's text, carrying or borrowing between neighbours. The start methods set
 * the starting digits, the listener and a mode flag. startTimer, which must be called separately,
 * makes a java.util.Timer send a message every second to handler, which runs tickDown and/or
 * tickUp. Each tick reads the digits back from the views and steps them through helpers that
 * return true when a digit wraps. Finishing clears the mode flag, stops the timer and calls that
 * mode's listener.
 */
package com.mall.ddbox.widget.downtimer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import countdown.CountdownCallback;
import countdown.CountupFinishListener;

import com.mall.ddbox.R;
import com.mall.ddbox.widget.RefreshView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {
    public RefreshView hourTensView;
    public RefreshView hourUnitView;
    public RefreshView minTensView;
    public RefreshView minUnitView;
    public RefreshView secTensView;
    public RefreshView secUnitView;

    /**
     * These are written only by the start methods; ticking reads the digit views, not these
     * fields.
     */
    public int tensHour;
    public int unitHour;
    public int tensMin;
    public int unitMin;
    public int tensSec;
    public int unitSec;
    public CountdownCallback downFinishListener;
    public CountupFinishListener upFinishListener;
    public boolean isDownMode;
    public boolean isUpMode;
    public Timer timer;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so timer
     * messages are handled there and not on the Timer thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both modes can be on at once while a count-up runs, in which case every tick runs
            // both.
            if (isDownMode) {
                tickDown();
            }
            if (isUpMode) {
                tickUp();
            }
        }
    };


    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below find the six digit views inside it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_countdowntimer, this);
        hourTensView = (RefreshView) view.findViewById(R.id.tv_hour_decade);
        hourUnitView = (RefreshView) view.findViewById(R.id.tv_hour_unit);
        minTensView = (RefreshView) view.findViewById(R.id.tv_min_decade);
        minUnitView = (RefreshView) view.findViewById(R.id.tv_min_unit);
        secTensView = (RefreshView) view.findViewById(R.id.tv_sec_decade);
        secUnitView = (RefreshView) view.findViewById(R.id.tv_sec_unit);
    }

    /**
     * Example: from 01:00:00, seconds units 0 wraps to 9, tens 0 wraps to 5, minutes units 0 wraps
     * to 9 and tens 0 wraps to 5, each borrowing. Hours units then goes 1 to 0 with no borrow,
     * giving 00:59:59.
     */
    private void tickDown() {
        boolean needDecadeHour = false;
        boolean needDecadeMin = false;
        boolean needDecadeSec = false;
        // Each later digit is stepped only when the one below it wrapped, which is how a borrow
        // passes upward.
        needDecadeSec = decrementDigit(secUnitView);
        if (needDecadeSec)
            needDecadeSec = decrementTensDigit(secTensView);
        if (needDecadeSec)
            needDecadeMin = decrementDigit(minUnitView);
        if (needDecadeMin)
            needDecadeMin = decrementTensDigit(minTensView);
        if (needDecadeMin)
            needDecadeHour = decrementDigit(hourUnitView);
        if (needDecadeHour)
            needDecadeHour = decrementTensDigit(hourTensView);
        if (needDecadeHour) {
            // The mode is cleared before stopping, so an already queued message does nothing here.
            // The finish callback fires on the tick after 00:00:00, which wrapped the digits, so
            // they are set back to zero; downFinishListener must be set.
            isDownMode = false;
            resetDisplay();
            stopTimer();
            downFinishListener.onFinish();
        }
    }

    /**
     * Only seconds and minutes change here; the hour digits are never touched. Ticking ends at the
     * carry out of 29:59, which leaves the minute tens at 2 and the lower digits wrapped to 0, and
     * clears the mode so that a later countdown ticks alone.
     */
    private void tickUp() {
        boolean needDecadeMin = false;
        boolean needDecadeSec = false;
        needDecadeSec = incrementDigit(secUnitView);
        if (needDecadeSec)
            needDecadeSec = incrementTensDigit(secTensView);
        if (needDecadeSec)
            needDecadeMin = incrementDigit(minUnitView);
        if (needDecadeMin) {
            // The check reads the text before stepping the tens. Example: at 19:59 the seconds
            // roll to 00 and minutes units 9 rolls to 0. The tens shows 1, not 2, so it steps to 2
            // and gives 20:00.
            boolean gt19 = "2".equals(minTensView.getText().toString());
            if (gt19) {
                isUpMode = false;
                // upFinishListener must be set, since it is called without a null check, before
                // the timer is cancelled.
                upFinishListener.onFinish();
                stopTimer();
            } else {
                incrementTensDigit(minTensView);
            }


        }
    }

    /**
     * Minutes and seconds tens digits count 0 to 5, so stepping past 5 wraps to 0 and reports a
     * carry. The view's text must parse as an integer, or Integer.parseInt throws
     * NumberFormatException.
     */
    private boolean incrementTensDigit(RefreshView refreshView) {
        int i = Integer.parseInt(refreshView.getText().toString()) + 1;
        if (i > 5) {
            refreshView.setTextValue(String.valueOf(0));
            return true;
        } else {
            refreshView.setTextValue(String.valueOf(i));
            return false;
        }
    }

    /**
     * Units digits count 0 to 9, wrapping to 0 with a carry after 9.
     */
    private boolean incrementDigit(RefreshView refreshView) {
        int i = Integer.parseInt(refreshView.getText().toString()) + 1;
        if (i > 9) {
            refreshView.setTextValue(String.valueOf(0));
            return true;
        } else {
            refreshView.setTextValue(String.valueOf(i));
            return false;
        }
    }

    /**
     * Tens digits wrap from 0 down to 5 and report a borrow.
     */
    private boolean decrementTensDigit(RefreshView refreshView) {
        int i = Integer.parseInt(refreshView.getText().toString()) - 1;
        if (i < 0) {
            refreshView.setTextValue(String.valueOf(5));
            return true;
        } else {
            refreshView.setTextValue(String.valueOf(i));
            return false;
        }
    }

    /**
     * Units digits wrap from 0 down to 9 and report a borrow.
     */
    private boolean decrementDigit(RefreshView refreshView) {
        int i = Integer.parseInt(refreshView.getText().toString()) - 1;
        if (i < 0) {
            refreshView.setTextValue(String.valueOf(9));
            return true;
        } else {
            refreshView.setTextValue(String.valueOf(i));
            return false;
        }
    }

    /**
     * 复位
     */
    public void resetDisplay() {
        hourTensView.setTextValue(String.valueOf(0));
        hourUnitView.setTextValue(String.valueOf(0));
        minTensView.setTextValue(String.valueOf(0));
        minUnitView.setTextValue(String.valueOf(0));
        secTensView.setTextValue(String.valueOf(0));
        secUnitView.setTextValue(String.valueOf(0));
    }

    /**
     * 设置倒计时
     *
     * @param hour   小时
     * @param min    分钟
     * @param second 秒
     */
    public void startDownCountdown(int hour, int min, int second, CountdownCallback finishListener) {
        // The listener and mode are set even when the range check below fails. In that case the
        // digits keep what they already show, and ticking goes on from there.
        downFinishListener = finishListener;
        isDownMode = true;
        if (hour < 100 && min < 60 && second < 60 && hour >= 0 && min >= 0 && second >= 0) {
            // Example: hour 47 gives tens 4 and units 7, and second 5 gives tens 0 and units 5.
            tensHour = hour / 10;
            unitHour = hour - tensHour * 10;
            tensMin = min / 10;
            unitMin = min - tensMin * 10;
            tensSec = second / 10;
            unitSec = second - tensSec * 10;
            hourTensView.setTextValue(String.valueOf(tensHour));
            hourUnitView.setTextValue(String.valueOf(unitHour));
            minTensView.setTextValue(String.valueOf(tensMin));
            minUnitView.setTextValue(String.valueOf(unitMin));
            secTensView.setTextValue(String.valueOf(tensSec));
            secUnitView.setTextValue(String.valueOf(unitSec));
        }
    }

    /**
     * 设置正计时
     *
     * @param hour   小时
     * @param min    分钟
     * @param second 秒
     */
    public void startUpCountdown(int hour, int min, int second, CountupFinishListener finishListener) {
        upFinishListener = finishListener;
        isUpMode = true;
        // The hours are shown, but tickUp never changes them.
        if (hour < 100 && min < 60 && second < 60 && hour >= 0 && min >= 0 && second >= 0) {
            tensHour = hour / 10;
            unitHour = hour - tensHour * 10;
            tensMin = min / 10;
            unitMin = min - tensMin * 10;
            tensSec = second / 10;
            unitSec = second - tensSec * 10;
            hourTensView.setTextValue(String.valueOf(tensHour));
            hourUnitView.setTextValue(String.valueOf(unitHour));
            minTensView.setTextValue(String.valueOf(tensMin));
            minUnitView.setTextValue(String.valueOf(unitMin));
            secTensView.setTextValue(String.valueOf(tensSec));
            secUnitView.setTextValue(String.valueOf(unitSec));
        }
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        // The null check means a call while a timer is running does nothing. With a delay of 0 the
        // first tick comes at once, so 00:00:10 changes to 00:00:09 as soon as the timer starts.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread and only sends a message; the views
                    // change when handler handles it.
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared to let startTimer
        // create a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
