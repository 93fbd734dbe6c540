/*
 * Reads the launching intent's extras to set up the title bar and a WebView with JavaScript
 * enabled, then loads the given address; without a url extra the page stays blank.
 */
package com.mall.ddbox.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;

import app.base.BasePresenter;

/**
 * Shows the web page of the extra "url"; the title bar, with the extra "title", only when the extra
 * "showTitle" is true (the default).
 */
public class WebActivity extends BaseActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        getTitleBar().init();
        String title = getIntent().getStringExtra("title");
        getTitleBar().setTitle(true, title == null ? "" : title);
        if (!getIntent().getBooleanExtra("showTitle", true)) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are followed loading inside this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing url extra leaves the WebView empty instead of loading anything.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
