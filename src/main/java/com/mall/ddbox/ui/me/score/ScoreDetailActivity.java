package com.mall.ddbox.ui.me.score;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.me.ScoreBean;
import com.mall.ddbox.ui.web.WebActivity;
import com.mall.ddbox.widget.FixRefreshLayout;

import config.ApiConfig;

import scorepage.ScoreContract;
import scorepage.ScorePresenter;

import app.util2.ActivityUtils;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The page is the `page` field.
 */
public class ScoreDetailActivity extends BaseActivity<ScorePresenter> implements ScoreContract.ScoreView, View.OnClickListener, OnRefreshLoadMoreListener {
    public FixRefreshLayout refreshLayout;
    public ScoreDetailAdapter adapter;
    /**
     * The next page to request on load-more. It moves past a page only when that page came back
     * full.
     */
    public int page = 1;

    // 下拉刷新回调
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadScores(1);
        // The spinner is closed right after the request is sent, not when showScores arrives.
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void showScores(int page, List<ScoreBean> data) {
        this.page = page;
        // Fewer than 15 rows, or null, means there is nothing more to fetch. If page 1 brings 15
        // rows, page becomes 2 and load-more stays on. If page 2 then brings 7 rows, page stays 2
        // and load-more turns off.
        boolean hasMore = data != null && data.size() >= 15;
        // The flag is true only for page 1, which is how a refresh is told apart from a later
        // page.
        adapter.notifyDataChanged(this.page == 1, data);
        refreshLayout.setEnableLoadMore(hasMore);
        if (hasMore) {
            this.page++;
        }
    }

    // 上拉加载更多回调
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page that showScores left stored.
        presenter.loadScores(page);
        this.refreshLayout.finishLoadMore();
    }

    @Override
    public void initPresenter() {
        presenter = new ScorePresenter();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_detail;
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        ActivityUtils.setTitleBarPadding(this, findViewById(R.id.rl_title));
        refreshLayout = findViewById(R.id.smtRefresh);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScoreDetailAdapter();
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
        adapter.setEmptyView(emptyView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == R.id.iv_back) {
            finish();
        } else if (itemId == R.id.tv_rule) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", ApiConfig.scoreRuleUrl);
            // The rule page opens without WebActivity's title bar.
            intent.putExtra("showTitle", false);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every return to the front, so changes made elsewhere show up and
        // paging starts over.
        presenter.loadScores(1);
    }
}
