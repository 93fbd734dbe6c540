/*
 * Shows a completed physical-goods order with its address, order number, prices, payment details
 * and goods list, and lets the user copy the order number, delete the order or open customer
 * service. initView binds the views and reads addressId and orderId from the launching intent.
 * Every onResume and every pull-to-refresh asks the presenter for the detail, which comes back
 * through showDetail. showDetail shows the six payment views only when payWay is "1" or "2" and
 * hides them otherwise. Clicks pass a fast-click check before any branch runs.
 */
package com.mall.ddbox.ui.order.commoditysuc;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ordersuc.OrderCommoditySucContract;
import ordersuc.OrderCommoditySucPresenter;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import titlebar.TitleBar;

import app.util2.ActivityUtils;
import app.util2.CustomerServiceUtils;
import app.util2.LoginUtils;

/**
 * 订单详情(完成)
 */
public class OrderCommoditySucActivity extends BaseActivity<OrderCommoditySucPresenter> implements
        OrderCommoditySucContract.View, View.OnClickListener, OnRefreshListener {

    /**
     * Views are bound in initView. The six payment views are always shown or hidden together in
     * showDetail.
     */
    public FixRefreshLayout refreshLayout;
    public RefreshView addressView;
    public RefreshView detailedAddressView;
    public RefreshView namePhoneView;
    public RefreshView orderNumberView;
    public RefreshView orderTimeView;
    public RefreshView totalPriceView;
    public RefreshView freightView;
    public RefreshView actualPaymentView;
    public RefreshView actualPaymentTipView;
    public RefreshView paymentTypeView;
    public RefreshView paymentTypeTipView;
    public RefreshView paymentTimeView;
    public RefreshView paymentTimeTipView;
    public OrderCommoditySucAdapter adapter;

    public String addressId, orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_commodity_suc;
    }

    @Override
    public void initPresenter() {
        presenter = new OrderCommoditySucPresenter();
        // All detail and delete requests in this class go through this attached presenter.
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        //标题
        titleBar.setTitleWithAction(true, getString(R.string.completed), R.mipmap.hw_kf, this);
        //下拉刷新
        refreshLayout = findViewById(R.id.smtRefresh);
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
        //实付款
        actualPaymentView = findViewById(R.id.tv_actual_payment);
        actualPaymentTipView = findViewById(R.id.tv_actual_payment_tip);
        //支付方式
        paymentTypeView = findViewById(R.id.tv_payment_type);
        paymentTypeTipView = findViewById(R.id.tv_payment_type_tip);
        //支付时间
        paymentTimeView = findViewById(R.id.tv_payment_time);
        paymentTimeTipView = findViewById(R.id.tv_payment_time_tip);
        //商品列表
        RecyclerView rv = findViewById(R.id.rv);
        // Unlike the pending-payment page, this list keeps the default LinearLayoutManager with
        // its own scrolling enabled.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new OrderCommoditySucAdapter());
        //没有数据的时候显示
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
        adapter.setEmptyView(emptyView);

        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_del_order).setOnClickListener(this);

        // Pull-to-refresh gestures come back to onRefresh in this class.
        refreshLayout.setOnRefreshListener(this);

        //获取传递的数据
        addressId = getIntent().getStringExtra("addressId");
        // Only orderId is checked before use, in the delete branch; both values are passed
        // unchecked to every detail request.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the detail is reloaded each time the page becomes visible
        // again.
        presenter.getCommodityDetail(addressId, orderId);
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        presenter.getCommodityDetail(addressId, orderId);
        // The indicator is closed right after the request is issued, not when showDetail delivers
        // the data.
        refreshLayout.finishRefresh();
    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     * 详情数据
     */
    @Override
    public void showDetail(PickUpDetailBean detailBean) {
        // When userAddress is null the three address views keep whatever text they already held.
        if (detailBean.userAddress != null) {
            addressView.setText(detailBean.userAddress.receiverArea);
            detailedAddressView.setText(detailBean.userAddress.receiverAddress);
            namePhoneView.setText(detailBean.userAddress.mTip);
        }

        //订单编号
        orderNumberView.setText(detailBean.orderNo);
        //订单时间
        orderTimeView.setText(detailBean.createTime);
        // Goods price and freight are shown as raw strings with a "¥" prefix.
        totalPriceView.setText("¥" + detailBean.price);
        freightView.setText("¥" + detailBean.freight);

        // TextUtils.equals accepts null, so a null payWay falls through to the else branch.
        // Example: "1" shows the payment views with "支付宝" as the type, "2" shows them with "微信",
        // and "3" or null hides all six.
        if (TextUtils.equals("1", detailBean.payWay)) {
            actualPaymentView.setVisibility(View.VISIBLE);
            actualPaymentTipView.setVisibility(View.VISIBLE);
            paymentTypeView.setVisibility(View.VISIBLE);
            paymentTypeTipView.setVisibility(View.VISIBLE);
            paymentTimeView.setVisibility(View.VISIBLE);
            paymentTimeTipView.setVisibility(View.VISIBLE);

            // Actual payment shows totalPrice, not price, and the payment time is taken from
            // payTime.
            actualPaymentView.setText("¥" + detailBean.totalPrice);
            paymentTypeView.setText("支付宝");
            paymentTimeView.setText(detailBean.payTime);
        } else if (TextUtils.equals("2", detailBean.payWay)) {
            actualPaymentView.setVisibility(View.VISIBLE);
            actualPaymentTipView.setVisibility(View.VISIBLE);
            paymentTypeView.setVisibility(View.VISIBLE);
            paymentTypeTipView.setVisibility(View.VISIBLE);
            paymentTimeView.setVisibility(View.VISIBLE);
            paymentTimeTipView.setVisibility(View.VISIBLE);

            actualPaymentView.setText("¥" + detailBean.totalPrice);
            paymentTypeView.setText("微信");
            paymentTimeView.setText(detailBean.payTime);
        } else {
            // GONE also removes the space these rows take, so the layout closes up when there is
            // no payment to show.
            actualPaymentView.setVisibility(View.GONE);
            actualPaymentTipView.setVisibility(View.GONE);
            paymentTypeView.setVisibility(View.GONE);
            paymentTypeTipView.setVisibility(View.GONE);
            paymentTimeView.setVisibility(View.GONE);
            paymentTimeTipView.setVisibility(View.GONE);
        }

        // Passes commodityList to the adapter with true; the empty view set in initView covers a
        // list with no items.
        adapter.notifyDataChanged(true, detailBean.commodityList);
    }

    @Override
    public void onClick(View view) {
        // When isFastClick returns true the tap is dropped before any branch runs, customer
        // service included.
        if (LoginUtils.isFastClick()) return;

        int id = view.getId();
        if (id == R.id.tv_right) {
            CustomerServiceUtils.openCustomerService();
        } else if (id == R.id.tv_copy) {
            //复制订单编号
            LoginUtils.copyToClipboard(this, orderNumberView.getTextNull());
            // The toast appears whatever text the order number view holds at the time of the copy.
            showToast("复制成功");
        } else if (id == R.id.tv_del_order) {
            //删除订单
            if (!TextUtils.isEmpty(orderId)) {
                // A delete is only requested when orderId is non-empty; otherwise the tap does
                // nothing.
                presenter.deleteOrder(orderId);
            }
        }
    }

}
