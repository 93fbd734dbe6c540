/*
 * Splash screen that gates start-up on the privacy prompt and runtime permissions, then hands off
 * to MainActivity. checkPrivacy either shows PrivacyDialog, whose onAgree continues the flow, or
 * goes straight to startPermissionFlow. Every branch of that method ends in presenter.loadBoxInfo,
 * and the presenter's onLaunchReady callback opens MainActivity. Two flags keep the hand-off to a
 * single start even if that callback fires again.
 */
package com.mall.ddbox.ui.lun;

import android.content.Intent;
import android.view.View;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.ui.main.MainActivity;
import com.mall.ddbox.widget.MyViewPager;

import app.dialog2.PrivacyDialog;
import app.util2.LoginUtils;
import app.util2.PreferenceUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.LaunchEvent;

import permission.PermissionHelper;

import launcher.LauncherContract;
import launcher.LauncherPresenter;

public class LauncherActivity extends BaseActivity<LauncherPresenter> implements LauncherContract.LauncherView, PrivacyDialog.PrivacyAgreeListener {

    /**
     * Held so that onDestroy can cancel a pending permission request before its callback reaches
     * the presenter.
     */
    public Disposable permissionDisposable;
    public boolean launchScheduled = false;
    public boolean mainStarted = false;

    private void checkPrivacy() {
        // The dialog appears only while privacy is required and the agreement preference is still
        // false; otherwise the flow goes straight to step 1.
        if (App.getInstance().isPrivacyRequired() && !PreferenceUtils.getBooleanOrDefault("novice_kye_privacy", false)) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this, this);
            privacyDialog.show();
        } else {
            startPermissionFlow(1);
        }
    }

    private void proceedAfterCheck(View view, MyViewPager myViewPager) {
        if (!LoginUtils.isFastClick()) {
            checkPrivacy();
        }
    }

    /**
     * The step value is only posted in a LaunchEvent: 0 after agreeing in the dialog, 1 when no
     * dialog was needed.
     */
    private void startPermissionFlow(int step) {
        EventBus.getDefault().post(new LaunchEvent(step));

        if (!App.getInstance().isPrivacyRequired()) {
            // Without a privacy requirement, the permissions are requested on every launch, and
            // loading continues whatever the grant result.
            permissionDisposable = new PermissionHelper(this)
                    .permissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean allGranted) {
                            presenter.loadBoxInfo();
                        }
                    });
        } else if (!PreferenceUtils.getBooleanOrDefault("novice_kye_permissions", false)) {
            // Permissions are only asked once after the privacy prompt
            PreferenceUtils.putBoolean("novice_kye_permissions", true);
            // The flag is already saved at this point, so a denied or interrupted request is not
            // repeated on the next launch.
            if (App.getInstance().shouldRequestPermissions()) {
                permissionDisposable = new PermissionHelper(this)
                        .permissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean allGranted) {
                                presenter.loadBoxInfo();
                            }
                        });
            } else {
                presenter.loadBoxInfo();
            }
        } else {
            presenter.loadBoxInfo();
        }
    }

    private void launchMainActivity() {
        if (!mainStarted) {
            mainStarted = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initPresenter() {
        this.presenter = new LauncherPresenter();
        this.presenter.attachView(this);
    }

    @Override
    public void initView() {
        // A launcher tap while the app is already running just returns to the existing task
        if (!isTaskRoot()) {
            Intent intentData = getIntent();
            if (intentData != null && intentData.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentData.getAction())) {
                finish();
                return;
            }
        }
        checkPrivacy();
    }

    @Override
    public void onBoxListLoaded(List<BoxInfoBean> boxInfoBeans) {
    }

    @Override
    public void onLaunchReady() {
        // onLaunchReady may be called more than once. launchScheduled here and mainStarted in
        // launchMainActivity each let only the first call start MainActivity and finish this
        // screen.
        if (!launchScheduled) {
            launchScheduled = true;
            launchMainActivity();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Disposal is skipped when no request was made or the request has already completed.
            if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
                permissionDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        try {
            // The window background is cleared only after super.onDestroy, which detaches the
            // splash drawable from the window.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAgree() {
        startPermissionFlow(0);
    }
}
