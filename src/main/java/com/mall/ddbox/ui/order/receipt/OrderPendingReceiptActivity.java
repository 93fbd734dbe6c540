/*
 * Detail screen for a shipped order waiting to be received. It shows the address, the order number
 * and time, the payment method and time, the logistics details and the items. initView reads three
 * ids from the Intent; onResume and pull-to-refresh pass them to presenter.loadPickUpDetail, whose
 * answer fills the views in showPickUpDetail. Buttons copy the order or logistics number, open
 * customer service, or call presenter.receiveOrder to confirm receipt. After that,
 * showReceiveSuccess closes the page. Copy taps on single item rows come from the adapter through
 * onItemChildClick.
 */
package com.mall.ddbox.ui.order.receipt;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pickup.OrderContract;
import pickup.OrderPresenterImpl;

import app.util2.ActivityUtils;
import app.util2.CustomerServiceUtils;
import app.util2.LoginUtils;

import titlebar.TitleBar;

/**
 * 待收货
 */
public class OrderPendingReceiptActivity extends BaseActivity<OrderPresenterImpl> implements OrderContract.OrderView, View.OnClickListener, OnRefreshListener {

    public FixRefreshLayout refreshLayout;
    /**
     * Page-level logistics block, shown only when the order has exactly one item. Rows in the
     * adapter carry their own logistics block.
     */
    public View logisticsLayout;
    public RefreshView logisticsNameView;
    public RefreshView logisticsNumberView;
    public RefreshView addressView;
    public RefreshView detailedAddressView;
    public RefreshView nameAndPhoneView;
    public RefreshView orderNumberView;
    public RefreshView orderTimeView;
    public RefreshView paymentTypeView;
    public RefreshView paymentTypeTipView;
    public RefreshView paymentTimeView;
    public RefreshView paymentTimeTipView;

    public OrderPendingReceiptAdapter receiptAdapter;

    /**
     * Read from the Intent in initView and sent with every detail request. targetId comes from the
     * extra named id.
     */
    public String addressId;
    public String orderId;
    public String targetId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pending_receipt;
    }

    @Override
    public void initPresenter() {
        presenter = new OrderPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initView() {

        ActivityUtils.initStatusBar(this);

        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitleWithAction(true, getString(R.string.pending_receipt), R.mipmap.hw_kf, this);

        refreshLayout = findViewById(R.id.smtRefresh);

        logisticsLayout = findViewById(R.id.ll_logistics);
        logisticsNameView = findViewById(R.id.tv_logistics_name);
        logisticsNumberView = findViewById(R.id.tv_logistics_number);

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
        receiptAdapter = new OrderPendingReceiptAdapter();
        rv.setAdapter(receiptAdapter);

        // Only child views the adapter registers with addOnClickListener reach onItemChildClick.
        // The adapter registers tv_logistics_copy only on rows that have both logistics fields.
        receiptAdapter.setOnItemChildClickListener(this::onItemChildClick);


        findViewById(R.id.tv_copy).setOnClickListener(this);
        // The page block's copy button shares its id with the row copy button. This listener
        // serves the page block, and onItemChildClick serves the rows.
        findViewById(R.id.tv_logistics_copy).setOnClickListener(this);
        findViewById(R.id.tv_kf).setOnClickListener(this);
        findViewById(R.id.tv_confirm_receipt).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        addressId = getIntent().getStringExtra("addressId");
        orderId = getIntent().getStringExtra("orderId");
        targetId = getIntent().getStringExtra("id");
    }

    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        CommodityWarehouseBean bean = receiptAdapter.getItem(position);
        // A null item ends the handler without copying anything.
        if (bean==null)
            return;

        if (view.getId() == R.id.tv_logistics_copy) {
            // Copies the row's own logistics number, not the one shown in the page block.
            LoginUtils.copyToClipboard(this, bean.logisticsOrder);
            showToast("复制成功");
        }
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.isFastClick())
            return;
        int id = v.getId();
        if (id == R.id.tv_kf || id == R.id.tv_right) {
            CustomerServiceUtils.openCustomerService();
        } else if (id == R.id.tv_logistics_copy) {
            // When the text is empty, nothing is copied and no toast is shown.
            String logisticsNumberStr = logisticsNumberView.getTextNull();
            if (!TextUtils.isEmpty(logisticsNumberStr)){
                LoginUtils.copyToClipboard(this, logisticsNumberStr);
                showToast("复制成功");
            }
        } else if (id == R.id.tv_copy) {
            String orderNumberStr = orderNumberView.getTextNull();
            if (!TextUtils.isEmpty(orderNumberStr)){
                LoginUtils.copyToClipboard(this, orderNumberStr);
                showToast("复制成功");
            }
        } else if (id == R.id.tv_confirm_receipt) {
            // Confirming needs both orderId and targetId; addressId is not sent. On success the
            // presenter calls showReceiveSuccess.
            if (TextUtils.isEmpty(orderId)||TextUtils.isEmpty(targetId))
                return;
            presenter.receiveOrder(orderId, targetId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page reflects changes made on other screens.
        presenter.loadPickUpDetail(addressId, orderId, targetId);
    }

    @Override
    public void showPickUpDetail(PickUpDetailBean bean) {

        if (bean.userAddress != null) {
            addressView.setText(bean.userAddress.receiverArea);
            detailedAddressView.setText(bean.userAddress.receiverAddress);
            nameAndPhoneView.setText(bean.userAddress.mTip);
        }
        orderNumberView.setText(bean.orderNo);
        orderTimeView.setText(bean.createTime);
        // Freight that is null, empty or exactly "0" hides the payment rows. The payWay branch
        // below has the final say.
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


        // payWay "1" or "2" shows the rows with the method name and payTime. Any other value hides
        // them, whatever the freight.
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

        // With exactly one item, the page block shows the order-level logistics company and
        // number. Zero items, several items or a null list hide it, which leaves logistics to each
        // row.
        if (bean.commodityList!=null && bean.commodityList.size()==1){

            logisticsLayout.setVisibility(View.VISIBLE);

            logisticsNameView.setText(bean.logisticsCompany);
            logisticsNumberView.setText(bean.logisticsOrder);

        }else {
            logisticsLayout.setVisibility(View.GONE);
        }
        receiptAdapter.notifyDataChanged(true, bean.commodityList);
    }

    @Override
    public void showReceiveSuccess(){
        // Closes the page once the presenter reports that receipt is confirmed.
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadPickUpDetail(addressId, orderId, targetId);
        // The this. prefix picks the field because the parameter has the same name. finishRefresh
        // runs before the detail comes back.
        this.refreshLayout.finishRefresh();
    }
}
