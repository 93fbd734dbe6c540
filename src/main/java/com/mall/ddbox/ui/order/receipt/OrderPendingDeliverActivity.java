/*
 * Detail screen for an order waiting to be shipped. It shows the delivery address, the order
 * number and time, the payment method and time, and the list of items. On each resume and each
 * pull-to-refresh, the three ids from the Intent go to presenter.loadPickUpDetail, which answers
 * in showPickUpDetail; that method fills every view. The title bar action and the service button
 * both open customer service. The copy button puts the order number on the clipboard.
 */
package com.mall.ddbox.ui.order.receipt;

import android.text.TextUtils;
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

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pickup.PickUpContract;
import pickup.PickUpPresenterImpl;

import app.util2.ActivityUtils;
import app.util2.CustomerServiceUtils;
import app.util2.LoginUtils;

import titlebar.TitleBar;

/**
 * 待发货
 */
public class OrderPendingDeliverActivity extends BaseActivity<PickUpPresenterImpl> implements PickUpContract.PickUpView, View.OnClickListener, OnRefreshListener {

    public FixRefreshLayout refreshLayout;
    public RefreshView addressView;
    public RefreshView detailedAddressView;
    public RefreshView nameAndPhoneView;
    public RefreshView orderNumberView;
    public RefreshView orderTimeView;
    public RefreshView paymentTypeView;
    public RefreshView paymentTypeTipView;
    public RefreshView paymentTimeView;
    public RefreshView paymentTimeTipView;

    public OrderPendingDeliverAdapter deliverAdapter;

    /**
     * Read from the Intent in initView and passed unchanged to every detail request. targetId
     * comes from the extra named id.
     */
    public String addressId;
    public String orderId;
    public String targetId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pending_deliver;
    }

    @Override
    public void initPresenter() {
        presenter = new PickUpPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initView() {

        ActivityUtils.initStatusBar(this);

        TitleBar titleBar = getTitleBar();
        titleBar.init();
        // The title bar action gets this activity as its listener. Its click is handled in
        // onClick.
        titleBar.setTitleWithAction(true, getString(R.string.pending_deliver), R.mipmap.hw_kf, this);

        refreshLayout = findViewById(R.id.smtRefresh);

        addressView = findViewById(R.id.tv_address);
        detailedAddressView = findViewById(R.id.tv_detailed_address);
        nameAndPhoneView = findViewById(R.id.tv_name_phone);

        orderNumberView = findViewById(R.id.tv_order_number);
        orderTimeView = findViewById(R.id.tv_order_time);

        paymentTypeView = findViewById(R.id.tv_payment_type);
        paymentTypeTipView = findViewById(R.id.tv_payment_type_tip);
        paymentTimeView = findViewById(R.id.tv_payment_time);
        paymentTimeTipView = findViewById(R.id.tv_payment_time_tip);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        deliverAdapter = new OrderPendingDeliverAdapter();
        rv.setAdapter(deliverAdapter);

        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_kf).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);


        addressId = getIntent().getStringExtra("addressId");
        orderId = getIntent().getStringExtra("orderId");
        targetId = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped before any branch runs.
        if (LoginUtils.isFastClick())
            return;
        int id = v.getId();
        // tv_right and tv_kf both open customer service.
        if (id == R.id.tv_kf || id == R.id.tv_right) {
            CustomerServiceUtils.openCustomerService();
        } else if (id == R.id.tv_copy) {
            // Copies whatever text the order number view shows right now. The toast appears even
            // if details have not loaded yet.
            LoginUtils.copyToClipboard(this, orderNumberView.getTextNull());
            showToast("复制成功");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the detail current after the user comes back from
        // another screen.
        presenter.loadPickUpDetail(addressId, orderId, targetId);
    }

    @Override
    public void showPickUpDetail(PickUpDetailBean bean) {

        // When userAddress is null, the address views are not touched and keep any earlier text.
        if (bean.userAddress != null) {
            addressView.setText(bean.userAddress.receiverArea);
            detailedAddressView.setText(bean.userAddress.receiverAddress);
            nameAndPhoneView.setText(bean.userAddress.mTip);
        }
        orderNumberView.setText(bean.orderNo);
        orderTimeView.setText(bean.createTime);
        // Missing or empty freight, or freight exactly "0", hides the payment rows. Any other
        // string shows them, even "0.00".
        if (TextUtils.isEmpty(bean.freight) || TextUtils.equals(bean.freight, "0")) {

            paymentTypeTipView.setVisibility(View.GONE);
            paymentTypeView.setVisibility(View.GONE);
            paymentTimeTipView.setVisibility(View.GONE);
            paymentTimeView.setVisibility(View.GONE);

        } else {
            paymentTypeTipView.setVisibility(View.VISIBLE);
            paymentTypeView.setVisibility(View.VISIBLE);
            paymentTimeTipView.setVisibility(View.VISIBLE);
            paymentTimeView.setVisibility(View.VISIBLE);
        }

        // This payWay check overrides the freight decision above. "1" and "2" always show the rows
        // with the method name and payTime; any other value always hides them. So freight "0" with
        // payWay "1" still shows the rows.
        if (TextUtils.equals("1", bean.payWay)) {
            paymentTypeView.setVisibility(View.VISIBLE);
            paymentTypeTipView.setVisibility(View.VISIBLE);
            paymentTimeView.setVisibility(View.VISIBLE);
            paymentTimeTipView.setVisibility(View.VISIBLE);
            paymentTypeView.setText("支付宝");
            paymentTimeView.setText(bean.payTime);
        } else if (TextUtils.equals("2", bean.payWay)) {
            paymentTypeView.setVisibility(View.VISIBLE);
            paymentTypeTipView.setVisibility(View.VISIBLE);
            paymentTimeView.setVisibility(View.VISIBLE);
            paymentTimeTipView.setVisibility(View.VISIBLE);
            paymentTypeView.setText("微信");
            paymentTimeView.setText(bean.payTime);
        } else {
            paymentTypeView.setVisibility(View.GONE);
            paymentTypeTipView.setVisibility(View.GONE);
            paymentTimeView.setVisibility(View.GONE);
            paymentTimeTipView.setVisibility(View.GONE);
        }

        // Replaces the item list with the order's commodityList.
        deliverAdapter.notifyDataChanged(true, bean.commodityList);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // finishRefresh is called at once, not when the detail arrives. The this. prefix picks the
        // field over the parameter of the same name.
        presenter.loadPickUpDetail(addressId, orderId, targetId);
        this.refreshLayout.finishRefresh();
    }
}
