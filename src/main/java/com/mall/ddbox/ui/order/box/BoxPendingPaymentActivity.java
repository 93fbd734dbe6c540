/*
 * Shows one unpaid blind-box order, passed as the Serializable extra "orderBoxBean", with its
 * prices, order number, time and a payment countdown. From here the user can copy the order
 * number, cancel the order through the presenter (the screen closes on onCancelSuccess), or go to
 * OrderPayAllActivity. In that last case the order's amount, time values and optional payment
 * details are forwarded and this screen closes.
 */
package com.mall.ddbox.ui.order.box;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.ui.order.payall.OrderPayAllActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import boxcancel.BoxCancelContract;
import boxcancel.BoxCancelPresenter;

import app.util2.ActivityUtils;
import app.util2.DecimalUtils;
import app.util2.ImageLoader;
import app.util2.LoginUtils;

import titlebar.TitleBar;

public class BoxPendingPaymentActivity extends BaseActivity<BoxCancelPresenter> implements BoxCancelContract.BoxCancelView, View.OnClickListener {

    public DownTimeTextView countdownView;
    public RefreshView moneyView;
    public RefreshView moneyDetailView;
    public RoundedImageView boxImage;
    public RefreshView nameView;
    public RefreshView describeView;
    public RefreshView specificationView;
    public RefreshView boxMoneyView;
    public RefreshView orderNumberView;
    public RefreshView orderTimeView;
    public RefreshView sizeView;
    public RefreshView totalPriceView;
    public RefreshView discountView;
    public FixRefreshLayout refreshLayout;
    /**
     * Read once from the intent in initView and used by every click in onClick.
     */
    public OrderBoxBean orderBox;

    @Override
    public void onCancelSuccess() {
        finish();
    }

    @Override
    public void initPresenter() {
        presenter = new BoxCancelPresenter();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_pending_payment;
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.pending_payment1));

        refreshLayout = findViewById(R.id.smtRefresh);
        countdownView = findViewById(R.id.dtr_time);
        moneyView = findViewById(R.id.tv_money);
        moneyDetailView = findViewById(R.id.tv_money1);
        boxImage = findViewById(R.id.iv_box);
        nameView = findViewById(R.id.tv_name);
        describeView = findViewById(R.id.tv_describe);
        specificationView = findViewById(R.id.tv_specification);
        boxMoneyView = findViewById(R.id.tv_box_money);
        orderNumberView = findViewById(R.id.tv_order_number);
        orderTimeView = findViewById(R.id.tv_order_time);
        sizeView = findViewById(R.id.tv_size);
        totalPriceView = findViewById(R.id.tv_total_price);
        discountView = findViewById(R.id.tv_discount);

        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_go_pay).setOnClickListener(this);

        // initView reads fields of orderBox straight away, so the "orderBoxBean" extra is required
        // to open this screen.
        orderBox = (OrderBoxBean) getIntent().getSerializableExtra("orderBoxBean");

        moneyView.setTextValue(orderBox.totalPrice);
        moneyDetailView.setTextValue(orderBox.totalPrice);
        nameView.setTextValue(orderBox.boxTitle + "-" + orderBox.buyTitle);
        describeView.setTextValue(orderBox.boxDesc);
        // The specification is always shown as "x1"; the box count appears separately in sizeView.
        specificationView.setTextValue("x1");
        // Unit price is price divided by quantity at two decimals, for example price 29.97 and
        // quantity 3 show "¥ 9.99".
        boxMoneyView.setTextValue("¥ " + DecimalUtils.divideScaleDown(orderBox.price, orderBox.quantity, 2));
        orderNumberView.setTextValue(orderBox.platformOrder);
        orderTimeView.setTextValue(orderBox.createTime);
        sizeView.setTextValue(orderBox.quantity);
        totalPriceView.setTextValue("￥" + orderBox.price);
        discountView.setTextValue("￥" + orderBox.discount);

        ImageLoader.load(boxImage, orderBox.boxPic, R.mipmap.home_default, R.mipmap.home_default);

        // The countdown runs in mode 1 from the order's service, end and system times. The same
        // three values are passed on to the payment screen.
        countdownView.startCountdown(1, orderBox.mServiceTime, orderBox.mEndTime, orderBox.mSystemTime);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // The fast-click check comes after reading the id but before any action.
        if (LoginUtils.isFastClick()) {
            return;
        }

        if (orderBox == null) {
            return;
        }

        if (id == R.id.tv_copy) {
            LoginUtils.copyToClipboard(this, orderBox.platformOrder);
            showToast("复制成功");
        } else if (id == R.id.tv_cancel) {
            //取消订单
            presenter.cancelBoxOrder(orderBox.id);
        } else if (id == R.id.tv_go_pay) {
            Intent intent = new Intent(this, OrderPayAllActivity.class);
            // The payment screen receives orderType 0 and the platform order number as "orderId",
            // not the internal id used for cancelling.
            intent.putExtra("orderType", 0);
            intent.putExtra("orderId", orderBox.platformOrder);
            intent.putExtra("payMoney", orderBox.totalPrice);
            intent.putExtra("serviceTime", orderBox.mServiceTime);
            intent.putExtra("endTime", orderBox.mEndTime);
            intent.putExtra("systemTime", orderBox.mSystemTime);
            intent.putExtra("boxId", orderBox.boxId);
            // payWay and remark are forwarded only as a pair. For example, payWay "2" with a
            // non-empty remark adds both extras, while a payWay that yields 0 or an empty remark
            // adds neither.
            int payWay = DecimalUtils.parseIntOrDefault(orderBox.payWay, 0);
            if (payWay != 0 && !TextUtils.isEmpty(orderBox.remark)) {
                intent.putExtra("payWay", payWay);
                intent.putExtra("orderInfo", orderBox.remark);
            }
            startActivity(intent);
            // Closing here keeps the back button from returning to this pending view after
            // payment.
            finish();
        }
    }
}
