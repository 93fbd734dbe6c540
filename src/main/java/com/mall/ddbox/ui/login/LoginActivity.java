/*
 * Drives a two-step phone sign-in. The phone step checks the agreement toggle and the number, then
 * swaps to the code step and asks the presenter to send an SMS. The code step logs in with the
 * typed code. Both steps live in one layout and are switched by visibility, with a slide animation
 * on the root view. The presenter reports back through onCodeSent, which starts the resend
 * countdown, and through onLoginSuccess, which broadcasts a LoginEvent on EventBus and closes the
 * screen.
 */
package com.mall.ddbox.ui.login;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatEditText;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.me.LoginUserBean;
import com.mall.ddbox.widget.AgreementTextView;
import com.mall.ddbox.widget.CountDownTextView;
import com.mall.ddbox.widget.MyEditText;
import com.mall.ddbox.widget.RefreshView;

import app.util2.LoginUtils;
import app.util2.CustomerServiceUtils;
import app.util2.StringUtils;

import org.greenrobot.eventbus.EventBus;
import event.LoginEvent;

import login.LoginContract;
import login.LoginPresenter;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView, View.OnClickListener {

    public View rootLayout;
    public View phoneStepLayout;
    public View codeStepLayout;
    public View agreementCheck;
    public RefreshView areaCodeView;
    public RefreshView phoneHintView;
    public MyEditText phoneInput;
    public MyEditText codeInput;
    public CountDownTextView countDownView;

    /**
     * The agreement box keeps its ticked state as the view's selected flag, and the verify step
     * reads that flag back.
     */
    private void setAgreementChecked(boolean checked) {
        agreementCheck.setSelected(checked);
    }

    /**
     * Focus is requested before the view is made focusable in touch mode and again after. With showKeyboard
     * false the keyboard is hidden. When there is text, the caret moves to its end.
     */
    private void focusEditText(AppCompatEditText editText, boolean showKeyboard) {
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        if (showKeyboard) {
            editText.requestFocus();
        } else {
            LoginUtils.setKeyboardShown(editText, false);
        }
        if (editText.getText() == null || editText.length() <= 0) {
            return;
        }
        editText.setSelection(editText.getText().length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        presenter = new LoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        rootLayout = findViewById(R.id.ll_root);
        phoneStepLayout = findViewById(R.id.ll_one);
        agreementCheck = findViewById(R.id.iv_agreement);
        AgreementTextView agreementTextView = findViewById(R.id.tv_agreement);
        agreementTextView.setPrivacyAgreement(getString(R.string.agreement));
        // The box starts ticked when the app does not require a privacy prompt, so the verify step
        // passes the agreement check without a tap; otherwise the user must tick it first.
        setAgreementChecked(!App.getInstance().isPrivacyRequired());
        areaCodeView = findViewById(R.id.tv_area);
        phoneInput = findViewById(R.id.et_phone);
        codeStepLayout = findViewById(R.id.ll_two);
        phoneHintView = findViewById(R.id.tv_phone);
        codeInput = findViewById(R.id.et_code);
        countDownView = findViewById(R.id.cdt_code);
        agreementCheck.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
        findViewById(R.id.tv_verify).setOnClickListener(this);
        countDownView.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        // The phone field gets focus when the screen opens, but the keyboard stays hidden until
        // the user taps.
        focusEditText(phoneInput, false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_help) {
            if (!LoginUtils.isFastClick()) {
                CustomerServiceUtils.openCustomerService();
            }
        } else if (id == R.id.iv_agreement) {
            setAgreementChecked(!agreementCheck.isSelected());
        } else if (id == R.id.iv_back) {
            // On the code step, back returns to the phone step with the reverse animation and the
            // keyboard up instead of leaving; only on the phone step does it close the screen.
            if (phoneStepLayout.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                phoneStepLayout.setVisibility(View.VISIBLE);
                codeStepLayout.setVisibility(View.GONE);
                playPageAnimation(true);
                focusEditText(phoneInput, true);
            }
        } else if (id == R.id.tv_verify) {
            if (LoginUtils.isFastClick()) {
                return;
            }
            // Checks run in order: double tap, then agreement, then number format. Each failure
            // shows its own toast and keeps the phone step in place.
            if (!agreementCheck.isSelected()) {
                showToast(getString(R.string.agreement_tip1));
                return;
            }
            String phone = phoneInput.getTextString().trim();
            if (!StringUtils.isPhone(phone)) {
                showToast(getString(R.string.ck_enter_phone));
                return;
            }
            // This branch is the only place in this class that makes the code step visible, so
            // later code-step actions work with a phone that has already passed isPhone.
            phoneStepLayout.setVisibility(View.GONE);
            codeStepLayout.setVisibility(View.VISIBLE);
            playPageAnimation(false);
            focusEditText(codeInput, true);
            presenter.sendSms(phone);
        } else if (id == R.id.cdt_code) {
            if (LoginUtils.isFastClick()) {
                return;
            }
            String phone = phoneInput.getTextString().trim();
            // Resend reuses the phone field without rechecking it, relying on the validation done
            // before the code step appeared.
            presenter.sendSms(phone);
        } else if (id == R.id.tv_login) {
            if (LoginUtils.isFastClick()) {
                return;
            }
            String code = codeInput.getTextString().trim();
            String phone = phoneInput.getTextString().trim();
            if (!StringUtils.isCode(code)) {
                showToast(getString(R.string.ck_enter_code));
                return;
            }
            // Only the code format is checked here; the phone is passed on as typed.
            presenter.getLogin(phone, code);
        }
    }

    @Override
    public void onCodeSent(boolean sent) {
        // If the result arrives after the user went back to the phone step, the countdown does not
        // start and the hint is not changed.
        if (sent && codeStepLayout.getVisibility() == View.VISIBLE) {
            countDownView.startCountDown();
            phoneHintView.setText(" +86 " + phoneInput.getTextString().trim());
        }
    }

    @Override
    public void onLoginSuccess(LoginUserBean loginUserBean) {
        // MainActivity subscribes to this event and uses it to close and release the one-key login
        // helper.
        EventBus.getDefault().post(new LoginEvent(loginUserBean));
        finish();
    }

    /**
     * With back true the root slides in from the left, for going back; with false it slides in
     * from the right, for going forward. Both run with linear timing.
     */
    public void playPageAnimation(boolean back) {
        if (back) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.register_left_in);
            animation.setInterpolator(new LinearInterpolator());
            rootLayout.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.register_right_in);
            animation.setInterpolator(new LinearInterpolator());
            rootLayout.startAnimation(animation);
        }
    }
}
