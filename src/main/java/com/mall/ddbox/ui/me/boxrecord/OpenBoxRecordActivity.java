/*
 * Shows the user's opened-box records as a paged list with pull-to-refresh and load-more. onResume
 * and pull-down request page 1, and load-more requests the stored page. The presenter answers
 * through showRecords, which stores the page, hands the beans to the adapter and decides whether
 * more pages may exist. One title-bar button leaves the screen and another opens
 * WarehouseActivity.
 */
package com.mall.ddbox.ui.me.boxrecord;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ActivityUtils;

import app.record.RecordContract;
import app.record.RecordPresenter;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.me.BoxRecordBean;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.widget.FixRefreshLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class OpenBoxRecordActivity extends BaseActivity<RecordPresenter> implements RecordContract.RecordView, OnRefreshLoadMoreListener, View.OnClickListener {

    public FixRefreshLayout refreshLayout;
    public OpenBoxRecordAdapter adapter;
    /**
     * Next page to request on load-more; showRecords sets it and advances it past a full page.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_box_record;
    }

    @Override
    public void initPresenter() {
        (presenter = new RecordPresenter()).attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        ActivityUtils.setTitleBarPadding(this, findViewById(R.id.rl_title));

        refreshLayout = findViewById(R.id.smtRefresh);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new OpenBoxRecordAdapter());
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_warehouse).setOnClickListener(this);

        //加载更多
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadRecords(page);
        // As with refresh, the indicator is closed as soon as the request is made.
        this.refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadRecords(1);
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void showRecords(int page, List<BoxRecordBean> beans) {
        this.page = page;
        // A page of 10 or more beans counts as full, meaning another may follow. For example, page
        // 1 with 10 beans is passed with true, enables load-more and leaves page at 2. If page 2
        // then returns 4 beans, they are passed with false, load-more turns off and page stays 2.
        boolean hasMore = beans != null && beans.size() >= 10;
        adapter.notifyDataChanged(this.page == 1, beans);
        refreshLayout.setEnableLoadMore(hasMore);
        if (hasMore) {
            this.page++;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadRecords(1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_warehouse) {
            Intent intent = new Intent(this, WarehouseActivity.class);
            intent.putExtra("page", 1);
            intent.putExtra("smPage", 0);
            startActivity(intent);
        }
    }
}
