/*
 * Builds the two-page order screen. A view pager holds five commodity order lists on its first
 * page and three box order lists on its second, and a RadioGroup on each page shows one list at a
 * time. This base owns the shared refresh layout and routes pull-to-refresh, load-more, page
 * switches and sub-tab switches to refreshCommodityPage or refreshBoxPage. Those are empty here
 * and filled in by MyOrderActivity. getCommodityTabIndex and getBoxTabIndex turn the checked
 * button into a list index, and they, like every handler, depend on initView having created the
 * views first.
 */
package com.mall.ddbox.ui.order.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.MyViewPager;
import com.mall.ddbox.widget.tab.SlidingPageLayout;

import app.base.BasePresenter;

import java.util.ArrayList;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.util2.LoginUtils;
import app.util2.CustomerServiceUtils;

/**
 * 我的订单页面
 */
public abstract class MyOrderBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Shared by every list, so its load-more state reflects whichever list is on screen.
     */
    public FixRefreshLayout refreshLayout;
    /**
     * Top-level tabs: position 0 holds commodity orders, position 1 box orders.
     */
    public SlidingPageLayout tabLayout;

    /**
     * Lists and adapters are created in initView and stay null until it has run.
     */
    public RecyclerView commodityAllList;
    public RecyclerView commodityPaymentList;
    public RecyclerView commodityDeliverList;
    public RecyclerView commodityReceiptList;
    public RecyclerView commodityCompletedList;

    public OrderCommodityAdapter commodityAllAdapter;
    public OrderCommodityAdapter commodityPaymentAdapter;
    public OrderCommodityAdapter commodityDeliverAdapter;
    public OrderCommodityAdapter commodityReceiptAdapter;
    public OrderCommodityAdapter commodityCompletedAdapter;

    /**
     * Its checked button decides which commodity list is visible and which index
     * getCommodityTabIndex reports.
     */
    public RadioGroup commodityTabGroup;

    public RecyclerView boxAllList;
    public RecyclerView boxPaymentList;
    public RecyclerView boxCompletedList;

    public OrderBoxAdapter boxAllAdapter;
    public OrderBoxAdapter boxPaymentAdapter;
    public OrderBoxAdapter boxCompletedAdapter;

    public RadioGroup boxTabGroup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_kf).setOnClickListener(v -> {
            // 客服
            if (!LoginUtils.isFastClick()) {
                CustomerServiceUtils.openCustomerService();
            }
        });

        // 数据列表
        refreshLayout = findViewById(R.id.smtRefresh);
        tabLayout = findViewById(R.id.commTab);

        // Both pages are plain inflated views handed to the pager through viewList.
        MyViewPager viewPager = findViewById(R.id.viewPager);
        ArrayList<View> viewList = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View commodityView = createCommodityView(layoutInflater);
        viewList.add(commodityView);

        View boxView = createBoxView(layoutInflater);
        viewList.add(boxView);

        // The order of viewList has to match the titles. Index 0 is the commodity page and 1 the
        // box page, which is what every getCurrentTab check assumes.
        tabLayout.setViewPager(viewPager, new String[]{getString(R.string.commodity), getString(R.string.blind_box)}, viewList);

        // 选中的第几页
        int page = getIntent().getIntExtra("page", 0);
        // A "page" extra of 1 opens on the box page; any other value keeps the commodity page.
        if (page == 1) {
            tabLayout.setCurrentTab(1);
        }

        // 页内选中的子标签
        int subPage = getIntent().getIntExtra("smPage", -1);
        // smPage applies to whichever top page is current. Only values above 0 select a sub-tab,
        // so 0 and the missing-extra default -1 keep the layout's default. Checking a radio button
        // fires the group's change listener, so this also triggers that list's refresh.
        if (tabLayout.getCurrentTab() == 0) {
            if (subPage > 0) {
                selectCommodityTab(subPage);
            }
        } else {
            if (subPage > 0) {
                selectBoxTab(subPage);
            }
        }

        // Switching top tabs reloads page 1 of whichever sub-tab is already selected on the page
        // just shown.
        tabLayout.setOnTabSelectListener(position -> {
            if (position == 0) {
                refreshCommodityPage(true, getCommodityTabIndex());
            } else {
                refreshBoxPage(true, getBoxTabIndex());
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (tabLayout.getCurrentTab() == 0) {
                    refreshCommodityPage(true, getCommodityTabIndex());
                } else {
                    refreshBoxPage(true, getBoxTabIndex());
                }

                // Called right after the request is issued, so the refresh spinner does not wait
                // for the data to arrive.
                MyOrderBaseActivity.this.refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (tabLayout.getCurrentTab() == 0) {
                    refreshCommodityPage(false, getCommodityTabIndex());
                } else {
                    refreshBoxPage(false, getBoxTabIndex());
                }

                // Likewise ends the load-more indicator as soon as the next-page request is made.
                MyOrderBaseActivity.this.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 创建并初始化商品订单页面
     */
    private View createCommodityView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_order_wc_layout, null);

        // 全部
        commodityAllList = view.findViewById(R.id.wc_rv_all);
        // 待付款
        commodityPaymentList = view.findViewById(R.id.wc_rv_payment);
        // 待发货
        commodityDeliverList = view.findViewById(R.id.wc_rv_deliver);
        // 待收货
        commodityReceiptList = view.findViewById(R.id.wc_rv_receipt);
        // 已完成
        commodityCompletedList = view.findViewById(R.id.wc_rv_completed);

        // The index argument uses the refresh numbering (4 for delivery) but only reaches
        // createCommodityEmptyView, which ignores it, so every list gets the same empty layout.
        commodityAllAdapter = createCommodityAdapter(0, inflater, commodityAllList);
        commodityPaymentAdapter = createCommodityAdapter(1, inflater, commodityPaymentList);

        commodityDeliverAdapter = createCommodityAdapter(4, inflater, commodityDeliverList);
        commodityReceiptAdapter = createCommodityAdapter(2, inflater, commodityReceiptList);
        commodityCompletedAdapter = createCommodityAdapter(3, inflater, commodityCompletedList);

        commodityTabGroup = view.findViewById(R.id.wc_rg);
        commodityTabGroup.setOnCheckedChangeListener(this::onCommodityTabCheckedChanged);
        return view;
    }

    /**
     * 创建商品数据列表
     * @param index 订单类型，0为全部，1为待付款，2为待收货，3为已完成，4为待发货
     * @param inflater inflater
     * @param recyclerView recyclerView
     * @return 适配器 OrderCommodityAdapter
     */
    private OrderCommodityAdapter createCommodityAdapter(int index, LayoutInflater inflater,
                                                         RecyclerView recyclerView) {
        // Each list gets its own layout manager and its own adapter instance.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        OrderCommodityAdapter mAdapter = new OrderCommodityAdapter();
        recyclerView.setAdapter(mAdapter);

        // 空布局
        mAdapter.setEmptyView(createCommodityEmptyView(index, inflater));
        return mAdapter;
    }

    /**
     * 创建商品空布局
     * @param index 订单类型，0为全部，1为待付款，2为待收货，3为已完成，4为待发货
     * @param inflater inflater
     * @return 空布局
     */
    private View createCommodityEmptyView(@SuppressWarnings("unused") int index, LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_empty, null);
    }

    // 切换商品订单标签
    public void onCommodityTabCheckedChanged(RadioGroup radioGroup, int id) {
        // Every list is hidden first so that exactly one is visible for a known id. An unknown id
        // leaves all lists hidden and loads nothing.
        if (commodityAllList.getVisibility() == View.VISIBLE) {
            commodityAllList.setVisibility(View.GONE);
        }
        if (commodityPaymentList.getVisibility() == View.VISIBLE) {
            commodityPaymentList.setVisibility(View.GONE);
        }
        if (commodityDeliverList.getVisibility() == View.VISIBLE) {
            commodityDeliverList.setVisibility(View.GONE);
        }
        if (commodityReceiptList.getVisibility() == View.VISIBLE) {
            commodityReceiptList.setVisibility(View.GONE);
        }
        if (commodityCompletedList.getVisibility() == View.VISIBLE) {
            commodityCompletedList.setVisibility(View.GONE);
        }

        // Each branch shows its list and reloads its first page by the refresh numbering.
        if (id == R.id.wc_all) {
            commodityAllList.setVisibility(View.VISIBLE);
            refreshCommodityPage(true, 0);
        } else if (id == R.id.wc_payment) {
            commodityPaymentList.setVisibility(View.VISIBLE);
            refreshCommodityPage(true, 1);
        } else if (id == R.id.wc_deliver) {
            commodityDeliverList.setVisibility(View.VISIBLE);
            refreshCommodityPage(true, 4);
        } else if (id == R.id.wc_receipt) {
            commodityReceiptList.setVisibility(View.VISIBLE);
            refreshCommodityPage(true, 2);
        } else if (id == R.id.wc_completed) {
            commodityCompletedList.setVisibility(View.VISIBLE);
            refreshCommodityPage(true, 3);
        }
    }

    /**
     * 创建并初始化盲盒订单页面
     */
    private View createBoxView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_order_wb_layout, null);

        // 全部
        boxAllList = view.findViewById(R.id.wb_rv_all);
        // 待付款
        boxPaymentList = view.findViewById(R.id.wb_rv_payment);
        // 已完成
        boxCompletedList = view.findViewById(R.id.wb_rv_completed);

        // As on the commodity page, the index only reaches an empty-view factory that ignores it.
        boxAllAdapter = createBoxAdapter(0, inflater, boxAllList);
        boxPaymentAdapter = createBoxAdapter(1, inflater, boxPaymentList);
        boxCompletedAdapter = createBoxAdapter(2, inflater, boxCompletedList);

        boxTabGroup = view.findViewById(R.id.wb_rg);
        boxTabGroup.setOnCheckedChangeListener(this::onBoxTabCheckedChanged);
        return view;
    }

    /**
     * 创建盲盒数据列表
     * @param index 订单类型，0为全部，1为未支付，2为已完成
     * @param inflater inflater
     * @param recyclerView recyclerView
     * @return 适配器
     */
    private OrderBoxAdapter createBoxAdapter(int index, LayoutInflater inflater, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        OrderBoxAdapter mAdapter = new OrderBoxAdapter();
        recyclerView.setAdapter(mAdapter);

        // 空布局
        mAdapter.setEmptyView(createBoxEmptyView(index, inflater));
        return mAdapter;
    }

    /**
     * 创建盲盒空布局
     * @param index 订单类型，0为全部，1为未支付，2为已完成
     * @param inflater inflater
     * @return 空布局
     */
    private View createBoxEmptyView(@SuppressWarnings("unused") int index, LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_empty, null);
    }

    // 切换盲盒订单标签
    public void onBoxTabCheckedChanged(RadioGroup radioGroup, int id) {
        // Same hide-all-then-show-one rule as the commodity page, for the three box lists.
        if (boxAllList.getVisibility() == View.VISIBLE) {
            boxAllList.setVisibility(View.GONE);
        }
        if (boxPaymentList.getVisibility() == View.VISIBLE) {
            boxPaymentList.setVisibility(View.GONE);
        }
        if (boxCompletedList.getVisibility() == View.VISIBLE) {
            boxCompletedList.setVisibility(View.GONE);
        }

        if (id == R.id.wb_all) {
            boxAllList.setVisibility(View.VISIBLE);
            refreshBoxPage(true, 0);
        } else if (id == R.id.wb_payment) {
            boxPaymentList.setVisibility(View.VISIBLE);
            refreshBoxPage(true, 1);
        } else if (id == R.id.wb_completed) {
            boxCompletedList.setVisibility(View.VISIBLE);
            refreshBoxPage(true, 2);
        }
    }

    public void selectCommodityTab(int index) {
        // Takes an index in the refresh numbering, so 4 selects delivery. Values outside 0 to 4
        // change nothing.
        if (index == 0) {
            AppCompatRadioButton button = commodityTabGroup.findViewById(R.id.wc_all);
            button.setChecked(true);
        } else if (index == 1) {
            AppCompatRadioButton button = commodityTabGroup.findViewById(R.id.wc_payment);
            button.setChecked(true);
        } else if (index == 4) {
            AppCompatRadioButton button = commodityTabGroup.findViewById(R.id.wc_deliver);
            button.setChecked(true);
        } else if (index == 2) {
            AppCompatRadioButton button = commodityTabGroup.findViewById(R.id.wc_receipt);
            button.setChecked(true);
        } else if (index == 3) {
            AppCompatRadioButton button = commodityTabGroup.findViewById(R.id.wc_completed);
            button.setChecked(true);
        }
    }

    public void selectBoxTab(int index) {
        if (index == 0) {
            AppCompatRadioButton button = boxTabGroup.findViewById(R.id.wb_all);
            button.setChecked(true);
        } else if (index == 1) {
            AppCompatRadioButton button = boxTabGroup.findViewById(R.id.wb_payment);
            button.setChecked(true);
        } else if (index == 2) {
            AppCompatRadioButton button = boxTabGroup.findViewById(R.id.wb_completed);
            button.setChecked(true);
        }
    }

    public int getBoxTabIndex() {
        // Returns 0 when no button or an unknown one is checked, so callers fall back to the all
        // list.
        if (boxTabGroup.getCheckedRadioButtonId() == R.id.wb_all) {
            // 全部
            return 0;
        } else if (boxTabGroup.getCheckedRadioButtonId() == R.id.wb_payment) {
            // 待支付
            return 1;
        } else if (boxTabGroup.getCheckedRadioButtonId() == R.id.wb_completed) {
            // 已完成
            return 2;
        }

        return 0;
    }

    public int getCommodityTabIndex() {
        // Inverse of selectCommodityTab: all 0, payment 1, delivery 4, receipt 2, completed 3. It
        // also returns 0 when nothing matches.
        if (commodityTabGroup.getCheckedRadioButtonId() == R.id.wc_all) {
            // 全部
            return 0;
        } else if (commodityTabGroup.getCheckedRadioButtonId() == R.id.wc_payment) {
            // 待支付
            return 1;
        } else if (commodityTabGroup.getCheckedRadioButtonId() == R.id.wc_deliver) {
            // 待发货
            return 4;
        } else if (commodityTabGroup.getCheckedRadioButtonId() == R.id.wc_receipt) {
            // 待收货
            return 2;
        } else if (commodityTabGroup.getCheckedRadioButtonId() == R.id.wc_completed) {
            // 已完成
            return 3;
        }

        return 0;
    }

    /**
     * Empty hook called by the listeners above. In MyOrderActivity's override, isRefresh true
     * reloads from page 1 and false fetches the stored next page.
     */
    public void refreshCommodityPage(boolean isRefresh, int index) {
    }

    public void refreshBoxPage(boolean isRefresh, int index) {
    }

}
