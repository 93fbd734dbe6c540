/*
 * Abstract base activity that sits on ActivityStack from onCreate to onDestroy and runs the
 * subclass hooks in a fixed order. It owns one lazily created NetLoadingDialog that showLoading
 * and hideLoading reuse, and a lazily created TitleBar. On destroy the loading dialog is dismissed
 * and the presenter destroyed before the activity leaves the stack.
 */
package com.mall.ddbox.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mall.ddbox.app.App;
import com.mall.ddbox.dialog.other.NetLoadingDialog;
import com.mall.ddbox.ui.login.LoginActivity;

import app.base.BasePresenter;
import app.base.BaseView;
import app.util.ActivityStack;
import titlebar.TitleBar;
import toast.ToastUtils;

/**
 * Base of every screen: sets the layout, then creates the presenter, then binds the views.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    public P presenter;
    public TitleBar titleBar;
    public NetLoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        // 0 means the screen sets no layout.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // The presenter exists before initView, so a subclass may use it while binding views.
        initPresenter();
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public TitleBar getTitleBar() {
        // Created on first request and kept, so every call returns the same TitleBar.
        if (titleBar == null) {
            titleBar = new TitleBar(this);
        }
        return titleBar;
    }

    /**
     * Opens the login screen when nobody is logged in, and then returns false.
     */
    public boolean ensureLoggedIn() {
        if (!App.getInstance().isLoggedIn()) {
            // Only starts the login screen; the caller has to stop its own action on false.
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public Drawable getDrawableRes(int drawableRes) {
        return ContextCompat.getDrawable(this, drawableRes);
    }

    public int getDimensionPixelSize(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void showLoading() {
        // No dialog is shown on a finishing activity; after the first call the same dialog is
        // reused.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new NetLoadingDialog(this);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        // Nothing to do if showLoading never created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void showToastRes(int stringRes) {
        // 0 is no resource and is skipped, as showToast skips an empty string.
        if (stringRes != 0) {
            ToastUtils.getInstance().show(getString(stringRes));
        }
    }

    @Override
    public void showToast(String string) {
        if (!TextUtils.isEmpty(string)) {
            ToastUtils.getInstance().show(string);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so the dialog is not left on a destroyed window; the presenter is
        // destroyed while the activity is still on the stack.
        hideLoading();
        if (presenter != null) {
            presenter.destroy();
        }
        ActivityStack.getInstance().pop(this);
        super.onDestroy();
    }
}
