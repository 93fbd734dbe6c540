/*
 * Bottom dialog that counts down a novice box offer and leads to the box's detail page.
 * showWithTip shows it, fills price and title, and starts the timer from server-relative times.
 * While it is showing, EventBus NoviceEvent messages restart the countdown or close it. Closing
 * stops the timer, unregisters from EventBus and destroys the presenter. The action button either
 * switches the current BoxDetailsActivity to the box or opens a new detail page.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.ui.login.LoginActivity;
import com.mall.ddbox.ui.rec.details.BoxDetailsActivity;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.downtimer.RushBuyCountDownTimerView;

import app.base.BaseDialog;
import app.util2.LoginUtils;
import app.util2.OneKeyLoginHelper;
import org.greenrobot.eventbus.EventBus;
import event.NoviceEvent;
import countdown.CountdownCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoviceCountdownDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Bound in onCreate, so these stay null until the first show().
     */
    public RushBuyCountDownTimerView timerView;
    public RefreshView titleView, priceView;
    public String boxId;

    public NoviceCountdownDialog(@NonNull BaseActivity context) {
        super(context, R.style.bottom_theme);
    }

    /**
     * offset is the server time at the request and requestTime the local clock then, so curr
     * estimates server time now: offset 1,000,000, requestTime 500 and a local clock of 2,500 give
     * curr 1,002,000. Any running timer is stopped first, so a restart from an event does not
     * leave the old countdown running.
     */
    private void startCountdown(long offset, long endTime, long requestTime) {
        timerView.stopTimer();
        timerView.setVisibility(View.VISIBLE);
        long curr = offset + (System.currentTimeMillis() - requestTime);
        long m = endTime - curr;
        // The remaining milliseconds split into fields: m = 3,725,000 gives hour 1, min 62 - 60 =
        // 2 and sec 3,725 - 3,600 - 120 = 5.
        int hour = (int) m / 3600000;
        int min = (int) (m / 60000 - hour * 60);
        int sec = (int) (m / 1000 - hour * 60 * 60 - min * 60);

        // Minutes and seconds are kept while hours are cut to 99; on finish the timer is stopped
        // if the view still exists.
        timerView.startDownCountdown(Math.min(hour, 99), min, sec, new CountdownCallback() {
            @Override
            public void onFinish() {
                if (timerView != null) {
                    timerView.stopTimer();
                }
            }
        });
        timerView.startTimer();
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean isActivityValid() {
        // When nobody is logged in, sends the user to login and returns false. One-key login is
        // used when the helper instance exists and its status is 2; otherwise LoginActivity opens.
        if (!App.getInstance().isLoggedIn()) {
            if (null != OneKeyLoginHelper.instance && OneKeyLoginHelper.getInstance().status == 2) {
                OneKeyLoginHelper.getInstance().startLogin(getContext(), 1);
            } else {
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
            return false;
        }
        return true;
    }

    @Override
    public void dismiss() {
        // The parent dismiss runs first, and cleanup failures are caught and printed so they
        // cannot escape the dismissal.
        super.dismiss();
        try {
            EventBus.getDefault().unregister(this);
            destroyPresenter();
            if (null != timerView) {
                timerView.stopTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWithTip(String id, long offset, long endTime, long requestTime, String newPriceStr, String boxName) {
        boxId = id;
        // show() must come first because the views are bound in onCreate, which runs on the first
        // show(). onCreate registers with EventBus only then; dismiss unregisters, so a dialog
        // shown again registers here.
        show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        priceView.setTextValue(newPriceStr);
        // An empty name falls back to a default label.
        boxName = !TextUtils.isEmpty(boxName) ? boxName : "新人";
        String str = String.format(getString(R.string.nv_dialog_tip), boxName);
        // The highlight spans characters 2 to name length + 2 of the formatted tip, so a
        // two-character name colors indices 2 to 4.
        titleView.showHighlight(2, boxName.length() + 2, getColor(R.color.color_FD3D3D), str);
        startCountdown(offset, endTime, requestTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noviceOneEvent(NoviceEvent event) {
        // Events arriving while hidden are ignored. Action 0 restarts the countdown with fresh
        // timing, 1 closes the dialog, and other values do nothing.
        if (!isShowing()) {
            return;
        }
        if (event.action == 0) {
            startCountdown(event.offset, event.endTime, event.requestTime);
        } else if (event.action == 1) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_btn:
                // Repeated quick taps are dropped.
                if (LoginUtils.isFastClick()) {
                    return;
                }
                // Inside a BoxDetailsActivity the page is switched to this box rather than
                // stacking another copy. Elsewhere a new page opens, with id "-1" when no box id
                // is set.
                if (activity instanceof BoxDetailsActivity) {
                    ((BoxDetailsActivity) activity).changeBoxId(boxId);
                } else {
                    Intent intent = new Intent(getContext(), BoxDetailsActivity.class);
                    intent.putExtra("id", TextUtils.isEmpty(boxId) ? String.valueOf(-1) : boxId);
                    startActivity(intent);
                }
                dismiss();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nocice_one);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // 点击窗口外部不消失
        setCancelable(false);
        // EventBus throws if an object registers twice, so any earlier registration is dropped
        // before registering again.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        timerView = findViewById(R.id.cdt_time);
        // Hidden until startCountdown makes it visible.
        timerView.setVisibility(View.GONE);
        titleView = findViewById(R.id.tv_title);
        priceView = findViewById(R.id.tv_price);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_btn).setOnClickListener(this);
    }
}
