/*
 * Base for the main screen. It owns the bottom tab buttons and the four singleton fragments that
 * share one container, and it switches tabs by hiding all fragments and showing one. Login goes
 * through either the one-key helper or LoginActivity. It also builds the sign reminder
 * notification and the update dialog. Subclasses must run initView before selectPage, which uses
 * the tab fields, and override showMessage to receive one-key auth messages.
 */
package com.mall.ddbox.ui.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.base.UpdateAppBean;
import com.mall.ddbox.ui.exc.main.ExcFragment;
import com.mall.ddbox.ui.home.main.HomeFragment;
import com.mall.ddbox.ui.login.LoginActivity;
import com.mall.ddbox.ui.me.main.MeFragment;
import com.mall.ddbox.ui.welfare.main.WelfareFragment;

import app.base.BasePresenter;
import app.util2.DeviceInfo;
import app.util2.LoginUtils;
import app.util2.OneKeyLoginHelper;

import update.AppUpdater;

public abstract class MainBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    public RadioGroup tabGroup;
    public AppCompatRadioButton homeTab;
    public AppCompatRadioButton excTab;
    public AppCompatRadioButton welfareTab;
    public AppCompatRadioButton meTab;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    public long lastBackPressTime = 0;

    // Six-digit random code, or the given fallback
    private String generateRandomCode(String defaultCode) {
        try {
            double random = Math.random();
            String code = String.valueOf((int)((random * 9 + 1) * 100000));
            return (TextUtils.isEmpty(code) || code.length() != 6) ? defaultCode : code;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultCode;
        }
    }

    @Override
    public boolean ensureLoggedIn() {
        if (!App.getInstance().isLoggedIn()) {
            if (OneKeyLoginHelper.instance == null || OneKeyLoginHelper.getInstance().status != 2){
                startActivity(new Intent(this, LoginActivity.class));
            }else {
                OneKeyLoginHelper.getInstance().startLogin(this, 1);
            }
            return false;
        }
        return true;
    }

    @Override
    public void initView() {
        tabGroup = findViewById(R.id.rg);
        homeTab = findViewById(R.id.rb_home);
        excTab = findViewById(R.id.rb_exc);
        welfareTab = findViewById(R.id.rb_welfare);
        meTab = findViewById(R.id.rb_me);
    }

    public void addFragments(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // All four fragments go into the same container in one transaction, with only Home shown.
        // Committing now makes them present before the tab listener can call switchTab.
        fragmentTransaction.add(R.id.center_content, HomeFragment.getInstance())
                .add(R.id.center_content, ExcFragment.getInstance())
                .add(R.id.center_content, WelfareFragment.getInstance())
                .add(R.id.center_content, MeFragment.getInstance())
                .show(HomeFragment.getInstance())
                .hide(ExcFragment.getInstance())
                .hide(WelfareFragment.getInstance())
                .hide(MeFragment.getInstance())
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. A press at 10000 with the last at 7000 (3000
        // apart) shows the toast and records 10000; a press at 11500 (1500 apart) then exits.
        // Because the field starts at 0, the first press always shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime > 2000){
            showToast(getString(R.string.exit_app));
            lastBackPressTime = System.currentTimeMillis();
        }else {
            super.onBackPressed();
        }
    }

    public void switchTab(int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment is hidden first, so a known id shows exactly one and any other id shows
        // none.
        transaction.hide(HomeFragment.getInstance());
        transaction.hide(ExcFragment.getInstance());
        transaction.hide(WelfareFragment.getInstance());
        transaction.hide(MeFragment.getInstance());
        if (checkedId == R.id.rb_home) {
            transaction.show(HomeFragment.getInstance());
        } else if (checkedId == R.id.rb_exc) {
            transaction.show(ExcFragment.getInstance());
        } else if (checkedId == R.id.rb_welfare) {
            transaction.show(WelfareFragment.getInstance());
        } else if (checkedId == R.id.rb_me) {
            transaction.show(MeFragment.getInstance());
        }
        transaction.commitNowAllowingStateLoss();
    }

    public void handleAuthResult(int result, int code, String msg) {
        hideLoading();
        // Result 0 closes the one-key page, and also opens LoginActivity when code is 1. Result 1
        // only closes the page. Result 2 closes it and opens LoginActivity.
        if (result == 0) {
            if (code == 1) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            OneKeyLoginHelper.getInstance().quitLoginPage();
        } else if (result == 1) {
            OneKeyLoginHelper.getInstance().quitLoginPage();
        } else if (result == 2) {
            OneKeyLoginHelper.getInstance().quitLoginPage();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // For any other result, an empty msg falls back to LoginActivity. A non-empty msg goes
            // to showMessage, which is empty here and overridden in MainActivity.
            if (TextUtils.isEmpty(msg)) {
                OneKeyLoginHelper.getInstance().quitLoginPage();
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                showMessage(msg);
            }
        }
    }

    public void selectPage(int page, int smPage) {
        // Pages 0, 2, 3 and 4 check the home, exc, welfare and me tabs, and checking a tab fires
        // onCheckedChanged, which switches the fragment. Other values change nothing. A tab that
        // is already checked is left alone.
        if (page < 0 || page>4) return;
        switch (page) {
            case 0:
                if (!homeTab.isChecked()) homeTab.setChecked(true);
                break;
            case 2:
                if (!excTab.isChecked()) excTab.setChecked(true);
                break;
            case 3:
                if (!welfareTab.isChecked()) welfareTab.setChecked(true);
                break;
            case 4:
                if (!meTab.isChecked()) meTab.setChecked(true);
                break;
            default:
                break;
        }
    }

    public void initAuthListener() {
        // Logged-in users get no one-key setup, and if initAuth leaves no instance, no listener is
        // attached.
        if (App.getInstance().isLoggedIn()) return;
        OneKeyLoginHelper.getInstance().initAuth(this);
        if (OneKeyLoginHelper.instance == null) return;
        OneKeyLoginHelper.getInstance().setOnAuthListener((result, code, msg) -> {
            handleAuthResult(result, code, msg);
        });
    }

    public void showSignNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a notification needs a channel, and the builder below uses the
                // same "sign" id.
                NotificationChannel notificationChannel = new NotificationChannel("sign", "name", NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A tap opens MainActivity with page 3 and smPage 0, which onNewIntent or onPostCreate
            // pass to selectPage to check the welfare tab.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("page", 3);
            intent.putExtra("smPage", 0);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            Notification notification = new NotificationCompat.Builder(this, "sign")
                    .setContentIntent(pendingIntent).setAutoCancel(true).setContentTitle("您还未签到")
                    .setContentText("快去签到领取福利吧！").setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).build();
            // With the fixed id 1, a later reminder replaces an earlier one instead of stacking.
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUpdateDialog(UpdateAppBean updateAppBean) {
        LoginUtils.dismissDialogs(this);
        String content;
        String versionDetail = updateAppBean.versionDetail;
        if (!TextUtils.isEmpty(versionDetail)) {
            // Literal backslash-n sequences in the server text become real line breaks; an empty
            // detail uses the default content string instead.
            content = versionDetail.replace("\\n", "\n");
        } else {
            content = getString(R.string.up_version_content);
        }
        String version = getString(R.string.up_current_version) + App.getInstance().versionName + getString(R.string.up_latest_vision) + updateAppBean.versionNum;
        // An isUpdate value of 1 marks the update as mandatory; any other value makes it optional.
        boolean isMust = updateAppBean.isUpdate == 1;
        int platformType = DeviceInfo.getPlatformType();
        AppUpdater.getInstance().show(this, isMust, version, content, platformType, updateAppBean.versionNum, updateAppBean.url, updateAppBean.packageMd5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public void showMessage(String message) {}

}
