/*
 * Application that keeps a static self-reference, reads its version name and listens on the
 * default EventBus for launch, login and logout events. The device id and push SDK start in
 * initSdk, either at once in onCreate when the stored consent flag is set or when LaunchEvent step
 * 0 arrives. Login stores token, phone, nickname and picture in preferences; logout removes them
 * and posts LoginEvent(null), and isLoggedIn reads the token back.
 */
package com.mall.ddbox.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util2.DeviceInfo;
import app.util2.PreferenceUtils;
import cn.jpush.android.api.JPushInterface;
import event.LaunchEvent;
import event.LoginEvent;
import event.LogoutEvent;

import com.mall.ddbox.bean.me.LoginUserBean;

/**
 * The application. Device id and push start only after the privacy consent: at start when it was
 * given before, else on the launcher's LaunchEvent.
 */
public class App extends Application {

    public static App instance;

    public String deviceId;
    public String versionName;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance and getContext work for everything called from here on.
        instance = this;
        initAppInfo();
        // Registered before the consent check so a LaunchEvent posted later still reaches
        // onLaunchEvent.
        EventBus.getDefault().register(this);
        // isPrivacyRequired always returns true, so only the stored consent flag decides; without
        // it initSdk waits for the event.
        if (!isPrivacyRequired() || PreferenceUtils.getBooleanOrDefault("novice_kye_privacy", false)) {
            initSdk();
        }
    }

    /**
     * Step 0 is posted right after the user agreed to the privacy terms.
     */
    @Subscribe
    public void onLaunchEvent(LaunchEvent event) {
        if (event.step == 0) {
            initSdk();
        }
    }

    /**
     * Keeps the session of a user who logged in (by SMS code or one-key login). Runs before the
     * screens' subscribers, which read it.
     */
    @Subscribe(priority = 1)
    public void onLoginEvent(LoginEvent event) {
        LoginUserBean user = event.loginUserBean;
        // Any other type, or a missing user, leaves the stored values untouched.
        if (event.type != 1 || user == null) return;
        PreferenceUtils.putString("user_key_token", user.token);
        PreferenceUtils.putString("user_key_phone", user.phone);
        PreferenceUtils.putString("user_key_nickname", user.nickName);
        PreferenceUtils.putString("user_key_userpic", user.userPic);
    }

    /**
     * Settings' log out: the session is dropped and the screens hear of it as a LoginEvent of type 0.
     */
    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // Removed before posting, so a subscriber reacting to the LoginEvent already sees
        // isLoggedIn as false.
        PreferenceUtils.remove("user_key_token");
        PreferenceUtils.remove("user_key_phone");
        PreferenceUtils.remove("user_key_nickname");
        PreferenceUtils.remove("user_key_userpic");
        EventBus.getDefault().post(new LoginEvent(null));
    }

    public void initSdk() {
        initDeviceId();
        JPushInterface.init(this);
    }

    public void initAppInfo() {
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initDeviceId() {
        deviceId = DeviceInfo.getDeviceId();
    }

    /**
     * Logged in while a token is stored.
     */
    public boolean isLoggedIn() {
        // An empty stored token counts as logged out as well.
        return !TextUtils.isEmpty(PreferenceUtils.getString("user_key_token"));
    }

    /**
     * The privacy terms must be agreed to before the app asks for permissions or reads device ids.
     */
    public boolean isPrivacyRequired() {
        return true;
    }

    /**
     * Whether the launcher asks for the phone and storage permissions after the privacy consent.
     */
    public boolean shouldRequestPermissions() {
        return true;
    }
}
