/*
 * Shows one unpaid physical-goods order and lets the user copy its order number, cancel the order
 * or go on to payment. initView binds the views and reads addressId, orderId and orderType from
 * the launching intent. Each onResume and each pull-to-refresh asks the presenter for the order
 * detail using addressId and orderId. The presenter answers through showDetail, which fills the
 * views and the adapter and keeps the bean in pickUpDetail. The pay button needs that stored bean,
 * so it does nothing until the first showDetail call has arrived; after that it passes the amount,
 * timing values and payment data to OrderPayAllActivity.
 */
package com.mall.ddbox.ui.order.commodity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.ui.order.payall.OrderPayAllActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import pendingpayment.PendingPaymentContract;
import pendingpayment.PendingPaymentPresenter;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import titlebar.TitleBar;

import app.util2.DecimalUtils;
import app.util2.ActivityUtils;
import app.util2.LoginUtils;

/**
 * 待付款(实物)
 */
public class CommodityPendingPaymentActivity extends BaseActivity<PendingPaymentPresenter> implements
        PendingPaymentContract.View, View.OnClickListener, OnRefreshListener {

    /**
     * Views and the adapter are bound once in initView and filled again on every showDetail call.
     */
    public FixRefreshLayout refreshLayout;
    public RefreshView totalMoneyView;
    public RefreshView totalMoneyTipView;
    public DownTimeTextView countDownTime;
    public RefreshView addressView;
    public RefreshView detailedAddressView;
    public RefreshView namePhoneView;
    public RefreshView orderNumberView;
    public RefreshView orderTimeView;
    public RefreshView totalPriceView;
    public RefreshView freightView;
    public CommodityPendingPaymentAdapter adapter;

    /**
     * Read from the intent in initView and used for every detail request; orderId is also sent
     * when cancelling and forwarded to the pay page.
     */
    public String addressId, orderId;
    /**
     * Defaults to -1 when the intent has no such extra; this page only forwards it to the pay
     * page.
     */
    public int orderType;
    /**
     * Null until the first showDetail call, which is why the pay branch in onClick returns early
     * while it is unset.
     */
    public PickUpDetailBean pickUpDetail;

    @Override
    public void closePage() {
        // Contract view callback; it only finishes the activity.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_pending_payment;
    }

    @Override
    public void initPresenter() {
        presenter = new PendingPaymentPresenter();
        // Every later request in this class goes through this attached presenter instance.
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        //标题
        titleBar.setTitle(true, getString(R.string.pending_payment1));
        //下拉刷新
        refreshLayout = findViewById(R.id.smtRefresh);
        totalMoneyView = findViewById(R.id.tv_money);
        totalMoneyTipView = findViewById(R.id.tv_money1);
        //剩余支付时间
        countDownTime = findViewById(R.id.dtr_time);
        //收货地址
        addressView = findViewById(R.id.tv_address);
        //详细地址
        detailedAddressView = findViewById(R.id.tv_detailed_address);
        //姓名，电话
        namePhoneView = findViewById(R.id.tv_name_phone);
        //订单编号
        orderNumberView = findViewById(R.id.tv_order_number);
        //订单时间
        orderTimeView = findViewById(R.id.tv_order_time);
        //商品总价
        totalPriceView = findViewById(R.id.tv_total_price);
        //运费
        freightView = findViewById(R.id.tv_freight);
        //商品列表
        RecyclerView rv = findViewById(R.id.rv);
        // The goods list's own vertical scrolling is turned off by overriding canScrollVertically
        // to return false.
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is kept in a field because showDetail refills it on every detail result.
        rv.setAdapter(adapter = new CommodityPendingPaymentAdapter());

        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_go_pay).setOnClickListener(this);

        // Pull-to-refresh gestures come back to onRefresh in this class.
        refreshLayout.setOnRefreshListener(this);

        //获取传递的数据
        addressId = getIntent().getStringExtra("addressId");
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("orderType", -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first start, so the detail is reloaded each time the
        // user returns to this page; addressId and orderId must already hold the intent values.
        presenter.getCommodityDetail(addressId, orderId);
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        presenter.getCommodityDetail(addressId, orderId);
        // The refresh indicator is closed right after the request is issued, without waiting for
        // showDetail.
        refreshLayout.finishRefresh();
    }

    /**
     * 展示详情数据
     */
    @Override
    public void showDetail(PickUpDetailBean detailBean) {
        // Kept so the pay button can later forward totalPrice, the three timing values, payWay and
        // orderInfo.
        pickUpDetail = detailBean;
        //合计金额
        totalMoneyView.setText(DecimalUtils.addScaleDown(detailBean.totalPrice, String.valueOf(0), 2));
        // Both total views get the same text, built from totalPrice and "0" through addScaleDown
        // with scale 2.
        totalMoneyTipView.setText(DecimalUtils.addScaleDown(detailBean.totalPrice, String.valueOf(0), 2));
        //支付时间
        countDownTime.startCountdown(1, detailBean.currentTime, detailBean.mEndTime, detailBean.mSystemTime);
        //收货地址
        if (detailBean.userAddress != null) {
            // When userAddress is null the three address views keep whatever text they held
            // before.
            addressView.setText(detailBean.userAddress.receiverArea);
            detailedAddressView.setText(detailBean.userAddress.receiverAddress);
            namePhoneView.setText(detailBean.userAddress.mTip);
        }
        //订单编号
        orderNumberView.setText(detailBean.orderNo);
        //订单时间
        orderTimeView.setText(detailBean.createTime);
        // Goods price and freight are shown as raw strings with a "¥" prefix, unlike the two
        // totals above, which go through DecimalUtils.
        totalPriceView.setText("¥" + detailBean.price);
        freightView.setText("¥" + detailBean.freight);

        // Passes the bean's commodityList to the adapter, with true as the first argument.
        adapter.notifyDataChanged(true, detailBean.commodityList);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.tv_copy) {
            //复制订单编号
            LoginUtils.copyToClipboard(this, orderNumberView.getTextNull());
            // The toast appears after the copy call whatever text the order number view holds,
            // including before any detail has arrived.
            showToast("复制成功");
        } else if (id == R.id.tv_cancel) {
            //取消订单
            presenter.cancelOrder(orderId);
        } else if (id == R.id.tv_go_pay) {
            //去付款
            if (pickUpDetail == null) return;
            Intent payIntent = new Intent(this, OrderPayAllActivity.class);
            payIntent.putExtra("orderType", orderType);
            payIntent.putExtra("orderId", orderId);
            payIntent.putExtra("payMoney", pickUpDetail.totalPrice);
            // serviceTime, endTime and systemTime carry the same three values that drive this
            // page's countdown.
            payIntent.putExtra("serviceTime", pickUpDetail.currentTime);
            payIntent.putExtra("endTime", pickUpDetail.mEndTime);
            payIntent.putExtra("systemTime", pickUpDetail.mSystemTime);

            //已有支付方式和支付信息时一并传给支付页
            int payWay = DecimalUtils.parseIntOrDefault(pickUpDetail.payWay, 0);
            // Example: payWay "2" with a non-empty orderInfo adds both extras; a payWay that
            // parses to the fallback 0, or an empty orderInfo, sends neither.
            if (payWay != 0 && !TextUtils.isEmpty(pickUpDetail.orderInfo)) {
                payIntent.putExtra("payWay", payWay);
                payIntent.putExtra("orderInfo", pickUpDetail.orderInfo);
            }
            startActivity(payIntent);
            // This page closes once the pay page starts, so backing out of payment doesn't return
            // here.
            finish();
        }
    }

}
