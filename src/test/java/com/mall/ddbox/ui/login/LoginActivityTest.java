/*
 * Drives LoginActivity under Robolectric against a stub server that is reset before each test.
 * sendCode and enterCodeAndLogin press the real buttons, and lastSmsCode reads the code the server
 * logged. The assertions then check App's login state and the preference keys for token, nickname
 * and phone. request() sends a real API call to show whether the server sees the user. The logout
 * test registers this object on the default EventBus only while it posts LogoutEvent, so
 * onLoginEvent can record the LoginEvent type that arrives during that post.
 */
package com.mall.ddbox.ui.login;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.base.BasePresenter;
import app.base.BaseView;
import app.util2.PreferenceUtils;
import event.LoginEvent;
import event.LogoutEvent;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login by SMS code through LoginActivity, the session it leaves, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000001";

    private StubServer server;
    private LoginActivity activity;
    /**
     * Set only by the HttpSubscriber in request() when a call fails; it stays null until then,
     * which is the condition logoutEndsTheSession waits on.
     */
    private String error;
    /**
     * -1 means no LoginEvent has been seen; the logout test expects it to be 0 once the post
     * returns.
     */
    private int loginEventType = -1;

    @Before
    public void setUp() {
        // A fresh store for every test, so users, SMS codes and log lines from one test never
        // decide another.
        server = LocalServer.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void logsInBySmsCodeAndLaterRequestsCarryTheUser() {
        sendCode();
        String code = lastSmsCode();
        enterCodeAndLogin(code);
        // Login goes to the stub server asynchronously; the activity finishing is the sign that
        // the server accepted the code.
        LocalServer.waitUntil(activity::isFinishing);

        Store.User user = server.store().userByPhone(PHONE);
        assertTrue(App.getInstance().isLoggedIn());
        assertEquals(user.token, PreferenceUtils.getString("user_key_token"));
        assertEquals(user.nickName, PreferenceUtils.getString("user_key_nickname"));
        assertEquals(PHONE, PreferenceUtils.getString("user_key_phone"));

        // An authenticated call made after login. The wait succeeds only when the server changes
        // this stored user's nickName, which proves the request carried this user's token.
        request(HttpManager.getApi().updateHeadName("", "小明"));
        LocalServer.waitUntil(() -> "小明".equals(user.nickName));
    }

    @Test
    public void localChecksStopBadInput() {
        activity.phoneInput.setText(PHONE);
        click(R.id.tv_verify);
        // With the agreement icon not yet clicked, the send button only shows agreement_tip1 and
        // sends nothing.
        assertEquals(activity.getString(R.string.agreement_tip1), ShadowToast.getTextOfLatestToast());

        click(R.id.iv_agreement);
        // A seven-digit number fails the local phone check, so the code step stays hidden and the
        // server records no SMS code.
        activity.phoneInput.setText("1380000");
        click(R.id.tv_verify);
        assertEquals(activity.getString(R.string.ck_enter_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.codeStepLayout.getVisibility());
        assertTrue(server.store().smsCodes.isEmpty());

        activity.phoneInput.setText(PHONE);
        click(R.id.tv_verify);
        // A two-digit code is refused locally with ck_enter_code before any login request.
        enterCodeAndLogin("12");
        assertEquals(activity.getString(R.string.ck_enter_code), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        sendCode();
        enterCodeAndLogin("000000");
        // The toast text is the server's refusal, so this wait covers the whole round trip;
        // afterwards the activity stays open and no session starts.
        LocalServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(App.getInstance().isLoggedIn());
    }

    @Test
    public void logoutEndsTheSession() {
        Store.User user = server.store().createUser(PHONE);
        // Sets up a logged-in session by writing the token preference directly, skipping the UI.
        PreferenceUtils.putString("user_key_token", user.token);
        // The finally block takes this object off the shared bus even if the post throws, so later
        // tests never deliver events to it.
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(new LogoutEvent(true));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(App.getInstance().isLoggedIn());
        assertEquals(0, loginEventType);

        // After logout the same request fails, and _onError stores the server's message in error.
        request(HttpManager.getApi().updateHeadName("", "小明"));
        LocalServer.waitUntil(() -> error != null);
        assertEquals("请先登录", error);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loginEventType = event.type;
    }

    private void sendCode() {
        click(R.id.iv_agreement);
        activity.phoneInput.setText(PHONE);
        click(R.id.tv_verify);
        // The countdown view disabling itself marks that the code request was answered.
        LocalServer.waitUntil(() -> !activity.countDownView.isEnabled());
        // The code step shows the number prefixed with " +86 ", spaces included.
        assertEquals(" +86 " + PHONE, ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
    }

    private void enterCodeAndLogin(String code) {
        activity.codeInput.setText(code);
        click(R.id.tv_login);
    }

    /** The code the server wrote to its log for PHONE. */
    private String lastSmsCode() {
        String code = null;
        for (String line : server.logLines()) {
            if (line.startsWith("SMS code for " + PHONE + ": ")) {
                // The code is the last space-separated word of a matching line. Later lines
                // overwrite earlier ones, so the newest code for PHONE wins; the result is null if
                // none was logged.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    private void click(int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past LoginUtils.isFastClick
        activity.findViewById(id).performClick();
    }

    private void request(rx.Observable<?> observable) {
        // An empty anonymous BasePresenter is enough to reach subscribeWithHandler. Only _onError
        // is overridden, so success is ignored and a failure message lands in error.
        new BasePresenter<BaseView>() {
        }.subscribeWithHandler(observable, new HttpSubscriber<JsonNull>() {
            @Override
            public void _onError(String message, int code) {
                error = message;
            }
        });
    }
}
