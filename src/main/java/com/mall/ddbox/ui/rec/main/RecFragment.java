/*
 * Shows recommended boxes grouped under tabs and opens a box's detail screen when a row is tapped.
 * Refreshing or becoming visible asks the presenter for tabs while the tab bar is empty, and
 * otherwise for the boxes of the selected tab. Tab results arrive in showTabs, which then requests
 * boxes, and box results arrive in showBoxes. The views are looked up in initView and wired in
 * initData, so initView must run first.
 */
package com.mall.ddbox.ui.rec.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseMainFragment;
import com.mall.ddbox.bean.base.TitleBean;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.ui.rec.details.BoxDetailsActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.tab.SlidingNvBeanTabLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import rec.RecContract;
import rec.RecPresenter;

import app.util2.ActivityUtils;

/**
 * 推荐
 */
public class RecFragment extends BaseMainFragment<RecPresenter> implements RecContract.RecView,
        BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    public static RecFragment instance;

    /**
     * Lazily creates one shared fragment; every later call returns that same object from the
     * static field.
     */
    public static RecFragment getInstance() {
        if (instance == null) {
            synchronized (RecFragment.class) {
                if (instance == null) {
                    instance = new RecFragment();
                }
            }
        }
        return instance;
    }


    public FixRefreshLayout refreshLayout;
    public SlidingNvBeanTabLayout tabLayout;
    public RecyclerView recyclerView;
    public RecMainAdapter adapter;

    /**
     * With no tabs yet this loads the tabs first, and showTabs then loads boxes. Otherwise it
     * reloads boxes for the selected tab. finishRefresh is called on the fragment's own layout field, not on
     * the parameter.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (tabLayout.getTabCount() == 0) {
            presenter.loadTabs();
        }else {
            presenter.loadBoxes(tabLayout.getCurrentTabBean().id);
        }
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void showTabs(List<TitleBean> list) {
        // Tabs are set only while the bar is empty, so a second tab response, for example from a
        // refresh and a visibility change arriving together, leaves the existing tabs and
        // selection untouched. Boxes for the current tab are requested either way.
        if (tabLayout.getTabCount() == 0) {
            tabLayout.setTabs(list);
        }
        presenter.loadBoxes(tabLayout.getCurrentTabBean().id);
    }

    @Override
    public void initPresenter() {
        presenter = new RecPresenter();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    @Override
    public void initView(View view) {
        ActivityUtils.setTitleBarPadding(context, view.findViewById(R.id.ll_title));
        // These lookups fill the fields that initData and every callback below dereference, so
        // none of them may be used before this runs.
        refreshLayout = view.findViewById(R.id.smtRefresh);
        tabLayout = view.findViewById(R.id.commTab);
        recyclerView = view.findViewById(R.id.rv);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecMainAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Each tab switch requests boxes for the newly selected tab. A slower reply for an earlier
        // tab is filtered out in showBoxes.
        tabLayout.setOnTabSelectListener(position -> presenter.loadBoxes(tabLayout.getCurrentTabBean().id));
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the fragment's own adapter field, which the parameter of the same name
        // shadows. A null item stops the click.
        BoxInfoBean boxInfoBean = this.adapter.getItem(position);
        if (boxInfoBean == null) {
            return;
        }
        Intent intent = new Intent(getContext(), BoxDetailsActivity.class);
        // The detail activity receives the box id under the key "id".
        intent.putExtra("id", boxInfoBean.id);
        startActivity(intent);
    }

    /**
     * Same branching as onRefresh, so data is fetched again each time the fragment becomes visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (tabLayout.getTabCount() == 0) {
            presenter.loadTabs();
        }else {
            presenter.loadBoxes(tabLayout.getCurrentTabBean().id);
        }
    }


    @Override
    public void showBoxes(String id, List<BoxInfoBean> list) {
        // Results are applied only if they belong to the tab selected now. For example, if the
        // user leaves tab A for tab B before A's boxes return, A's list is dropped and B's reply
        // fills the list.
        if (TextUtils.equals(id, tabLayout.getCurrentTabBean().id)) {
            adapter.notifyDataChanged(true, list);
        }
    }
}
