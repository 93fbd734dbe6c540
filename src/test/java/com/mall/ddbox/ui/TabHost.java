/*
 * Returns layout id 0 and does nothing in initPresenter or initView, leaving android.R.id.content
 * free for a test to add one fragment.
 */
package com.mall.ddbox.ui;

import com.mall.ddbox.base.BaseActivity;

import app.base.BasePresenter;

/** A plain host for one main-tab fragment, in place of MainActivity. */
public class TabHost extends BaseActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
    }
}
