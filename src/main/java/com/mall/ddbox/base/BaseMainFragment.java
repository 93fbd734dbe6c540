/*
 * Abstract base for tabs that the host shows and hides rather than replaces, turning hide and
 * pause changes into onVisible and onHidden. The host is cast to BaseActivity on attach, and
 * loading and login calls go to it. Views are built in onCreateView in the order inflate,
 * presenter, views, data, and the presenter is destroyed in onDestroy.
 */
package com.mall.ddbox.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.base.BasePresenter;
import app.base.BaseView;
import toast.ToastUtils;

/**
 * Base of the main tabs, which MainActivity shows and hides: onVisible runs when the tab shows or
 * comes back to the front, onHidden when it is hidden or goes to the back.
 */
public abstract class BaseMainFragment<P extends BasePresenter> extends Fragment implements BaseView {

    public P presenter;
    public BaseActivity context;
    public BaseActivity activity;
    /**
     * True until the first onResume, so a fragment not yet resumed counts as in the background.
     */
    public boolean paused = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity fails here with a ClassCastException; context and
        // activity then name the same object.
        this.context = (BaseActivity) context;
        this.activity = this.context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Presenter before views and data, so initView and initData may both use it.
        initPresenter();
        initView(view);
        initData();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(View view);

    /**
     * Runs after the views are bound.
     */
    public abstract void initData();

    public void onVisible() {
    }

    public void onHidden() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Not checked against paused, so showing a tab fires onVisible even while the activity is
        // paused.
        if (hidden) {
            onHidden();
        } else {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Only the shown tab hears of the resume. Example: with tab A shown and B hidden, resuming
        // calls onVisible on A alone.
        if (!isHidden()) onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (!isHidden()) onHidden();
    }

    public boolean isInBackground() {
        return paused;
    }

    public boolean checkLogin() {
        return activity.ensureLoggedIn();
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void showLoading() {
        if (activity != null) activity.showLoading();
    }

    @Override
    public void hideLoading() {
        if (activity != null) activity.hideLoading();
    }

    @Override
    public void showToastRes(int stringRes) {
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
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
