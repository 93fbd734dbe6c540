/*
 * Hosts the four tab fragments and reacts to account events. On start it registers with EventBus
 * and sets up the one-key login listener. It then either shows the first-run guide or asks the
 * presenter for an update check. The update result leads to the update dialog or, for a logged-in
 * user with the sign reminder on, to a sign-status check that may post a notification. Page
 * requests come from the start intent, new intents and PageSelectEvent, and all of them go to
 * selectPage.
 */
package com.mall.ddbox.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.mall.ddbox.app.App;
import com.mall.ddbox.bean.base.UpdateAppBean;
import com.mall.ddbox.bean.me.LoginUserBean;
import com.mall.ddbox.dialog.novice.GuideNewDialog;

import app.account.AccountContract;
import app.account.AccountPresenterImpl;
import app.util2.ActivityUtils;
import app.util2.OneKeyLoginHelper;
import app.util2.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import event.LoginEvent;
import event.PageSelectEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MainBaseActivity<AccountPresenterImpl> implements AccountContract.AccountView, RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved state is deliberately not passed on
        super.onCreate(null);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The start intent's page (the sign-in reminder's), once the tab fragments have their views.
        selectPage(getIntent().getIntExtra("page", -1), getIntent().getIntExtra("smPage", -1));
    }

    @Override
    public void initView() {
        // Unregistering first means a repeated initView does not register twice, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        ActivityUtils.initStatusBar(this);
        super.initView();

        // When no device id is known yet, device and app info are filled in before the fragments
        // are added.
        if (TextUtils.isEmpty(App.getInstance().deviceId)) {
            App.getInstance().initAppInfo();
            App.getInstance().initDeviceId();
        }
        addFragments(getSupportFragmentManager());
        tabGroup.setOnCheckedChangeListener(this);
        initAuthListener();
        boolean isShown = PreferenceUtils.getBooleanOrDefault("novice_kye_login", false);
        // On this start the guide dialog replaces the update check; only once the preference is
        // set does presenter.update lead to showUpdate.
        if (!isShown) new GuideNewDialog(this).show();else presenter.update();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Checking the static instance first skips the helper when it was never set up, for
        // example for a user already logged in, where initAuthListener returns early.
        if (OneKeyLoginHelper.instance != null){
            OneKeyLoginHelper.getInstance().quitLoginPage();
            OneKeyLoginHelper.getInstance().release();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switchTab(checkedId);
    }

    @Override
    public void showMessage(String message) {
        // Messages from the one-key auth flow (see handleAuthResult) go to the presenter to load
        // the user, and the presenter answers in showLoginUser.
        presenter.loadLoginUser(message);
    }

    @Override
    public void showUpdate(UpdateAppBean updateAppBean) {
        boolean needUpdate = presenter.needUpdate(updateAppBean);
        if (needUpdate) {
            showUpdateDialog(updateAppBean);
        }else if (App.getInstance().isLoggedIn() && PreferenceUtils.getBoolean("sign_key_nof")) {
            presenter.checkSignStatus();
        }
    }

    @Override
    public void showSignStatus(boolean isSign) {
        if (!isSign) showSignNotification();
    }

    @Override
    public void showLoginUser(LoginUserBean loginUserBean) {
        // The one-key page is closed in both cases; only a loaded user is broadcast as a
        // LoginEvent.
        if (loginUserBean == null){
            OneKeyLoginHelper.getInstance().quitLoginPage();
            return;
        }
        OneKeyLoginHelper.getInstance().quitLoginPage();
        EventBus.getDefault().post(new LoginEvent(loginUserBean));
    }

    @Override
    public void initPresenter() {
        presenter = new AccountPresenterImpl();
        presenter.attachView(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // After any login, including one made in LoginActivity, the one-key helper is no longer
        // needed, so it is released.
        if (OneKeyLoginHelper.instance != null){
            OneKeyLoginHelper.getInstance().quitLoginPage();
            OneKeyLoginHelper.getInstance().release();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            int page = intent.getIntExtra("page", -1);
            int smPage = intent.getIntExtra("smPage", -1);
            selectPage(page, smPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageEvent(PageSelectEvent pageSelectEvent) {
        // Events that arrive before initView has found the tabs are ignored, because selectPage
        // uses the tab buttons directly.
        if (homeTab!=null){
            selectPage(pageSelectEvent.page,pageSelectEvent.smPage);
        }
    }


}
