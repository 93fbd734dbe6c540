/*
 * Lists the commodities handed over in the launching Intent under "data" and shows the sum of
 * their scores in a footer. The exchange button sends all of their ids to the presenter in a
 * single request. When the presenter reports success, a tip dialog shows the total score,
 * recomputed from the adapter.
 */
package com.mall.ddbox.ui.home.exc;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.RefreshView;

import java.util.List;

import app.dialog2.AppTipDialog;

import app.exchange.ExchangeContract;
import app.exchange.ExchangePresenter;

import titlebar.TitleBar;

import app.util2.ActivityUtils;
import app.util2.LoginUtils;

/**
 * 我的交换
 */
public class ExchangeActivity extends BaseActivity<ExchangePresenter> implements ExchangeContract.ExchangeResultView, View.OnClickListener {

    /**
     * The adapter's data is the single source for both the ids sent in the request and the score
     * shown, so nothing else holds a copy of the list.
     */
    public ExchangeAdapter adapter;

    //设置布局
    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange;
    }


    //Presenter对象创建
    @Override
    public void initPresenter() {
        presenter = new ExchangePresenter();
        //绑定presenter
        presenter.attachView(this);
    }

    //初始化控件
    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        //设置标题
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.exchange_detail));

        RecyclerView rv = findViewById(R.id.rv);

        // The footer is inflated without a parent, so the root layout attributes in
        // item_exchange_footer are not applied by inflate itself.
        View footView = LayoutInflater.from(this).inflate(R.layout.item_exchange_footer, null);
        RefreshView footerTotal = footView.findViewById(R.id.footer_total);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new ExchangeAdapter());
        adapter.addFooterView(footView);
        //button点击
        findViewById(R.id.tv_exchange).setOnClickListener(this);

        //加载数据
        List<CommodityWarehouseBean> list = (List<CommodityWarehouseBean>) getIntent().getSerializableExtra("data");
        // The total must be read only after this call, because getTotalScore sums whatever data
        // the adapter holds at that moment.
        adapter.notifyDataChanged(true, list);
        footerTotal.setTextValue(adapter.getTotalScore());
    }

    //设置点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //积分兑换
            case R.id.tv_exchange:
                // A repeated tap sends no second request. The ids are read from
                // the adapter when the click happens.
                if (!LoginUtils.isFastClick()) {
                    presenter.getCommodityExchange(adapter.getCommodityIds());
                }
                break;

        }

    }

    //积分兑换
    @Override
    public void onExchangeSucceeded() {
        // The score shown here is summed again from the adapter rather than kept from initView.
        // Both give the same value as long as the list has not changed.
        new AppTipDialog(this).showResult(0, adapter.getTotalScore());
    }

}
