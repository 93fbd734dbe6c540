/*
 * Shows a completed blind-box order passed as the Serializable extra "orderBoxBean", including its
 * payment type, amounts and times. From here the user can contact customer service from the
 * title-bar action, copy the order number, delete the order through the presenter (the screen
 * closes on onDeleteSuccess), jump to the warehouse, or open the bought boxes. Opening uses a
 * single-box dialog when the count is 1 and a multi-box dialog otherwise, and dismissing either
 * dialog closes the screen. Pull-to-refresh is accepted but reloads nothing.
 */
package com.mall.ddbox.ui.order.boxsuc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.box.BoxContract;
import app.box.BoxDeleteImpl;

import app.openbox.OpenBoxDialog;

import openboxmulti.OpenBoxMultiDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util2.ActivityUtils;
import app.util2.CustomerServiceUtils;
import app.util2.DecimalUtils;
import app.util2.ImageLoader;
import app.util2.LoginUtils;

import titlebar.TitleBar;

public class OrderBoxSucActivity extends BaseActivity<BoxDeleteImpl> implements BoxContract.BoxDeleteView, View.OnClickListener, OnRefreshListener {

    public RoundedImageView boxImage;
    public RefreshView nameView;
    public RefreshView describeView;
    public RefreshView specificationView;
    public RefreshView moneyView;
    public RefreshView orderNumberView;
    public RefreshView orderTimeView;
    public RefreshView sizeView;
    public RefreshView totalPriceView;
    public RefreshView discountView;
    public RefreshView actualPaymentView;
    public RefreshView paymentTypeView;
    public RefreshView paymentTimeView;
    public RefreshView openView;
    public FixRefreshLayout refreshLayout;
    /**
     * Set once from the intent in initView; onClick reads it for every action.
     */
    public OrderBoxBean orderBox;


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh indicator is stopped at once; no data is fetched again.
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void onDeleteSuccess() {
        finish();
    }

    @Override
    public void initPresenter() {
        presenter = new BoxDeleteImpl();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_box_suc;
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        // The title bar gets this activity as the action listener. onClick handles R.id.tv_right,
        // the one id not registered in this method, as that action.
        titleBar.setTitleWithAction(true, getString(R.string.completed), R.mipmap.hw_kf, this);

        refreshLayout = findViewById(R.id.smtRefresh);
        boxImage = findViewById(R.id.iv_box);
        nameView = findViewById(R.id.tv_name);
        describeView = findViewById(R.id.tv_describe);
        specificationView = findViewById(R.id.tv_specification);
        moneyView = findViewById(R.id.tv_money);
        orderNumberView = findViewById(R.id.tv_order_number);
        orderTimeView = findViewById(R.id.tv_order_time);
        sizeView = findViewById(R.id.tv_size);
        totalPriceView = findViewById(R.id.tv_total_price);
        discountView = findViewById(R.id.tv_discount);
        actualPaymentView = findViewById(R.id.tv_actual_payment);
        paymentTypeView = findViewById(R.id.tv_payment_type);
        paymentTimeView = findViewById(R.id.tv_payment_time);
        openView = findViewById(R.id.tv_open);

        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_del_order).setOnClickListener(this);
        findViewById(R.id.tv_to_view).setOnClickListener(this);
        openView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        orderBox = (OrderBoxBean) getIntent().getSerializableExtra("orderBoxBean");
        // boxQuantity is parsed with a fallback of 0, and a count of 0 hides the open button
        // entirely.
        int boxQuantity = DecimalUtils.parseIntOrDefault(orderBox.boxQuantity, 0);
        openView.setVisibility(boxQuantity == 0 ? View.GONE : View.VISIBLE);

        ImageLoader.load(boxImage, orderBox.boxPic, R.mipmap.home_default, R.mipmap.home_default);
        nameView.setTextValue(orderBox.boxTitle + "-" + orderBox.buyTitle);
        describeView.setTextValue(orderBox.boxDesc);
        specificationView.setTextValue("x1");
        moneyView.setTextValue("¥ " + DecimalUtils.divideScaleDown(orderBox.price, orderBox.quantity, 2));
        orderNumberView.setTextValue(orderBox.platformOrder);
        orderTimeView.setTextValue(orderBox.createTime);
        sizeView.setTextValue(orderBox.quantity);
        totalPriceView.setTextValue(orderBox.price);
        discountView.setTextValue(orderBox.discount);
        actualPaymentView.setTextValue("¥" + orderBox.totalPrice);
        paymentTimeView.setTextValue(orderBox.payTime);

        // payWay "1" shows Alipay and "2" shows WeChat; any other value leaves the layout's text
        // unchanged.
        if (TextUtils.equals("1", orderBox.payWay)) {
            paymentTypeView.setTextValue("支付宝");
        } else if (TextUtils.equals("2", orderBox.payWay)) {
            paymentTypeView.setTextValue("微信");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (LoginUtils.isFastClick()) {
            return;
        }

        if (orderBox == null) {
            return;
        }

        if (id == R.id.tv_right) {
            //联系客服
            CustomerServiceUtils.openCustomerService();
        } else if (id == R.id.tv_copy) {
            LoginUtils.copyToClipboard(this, orderBox.platformOrder);
            showToast("复制成功");
        } else if (id == R.id.tv_del_order) {
            //删除订单
            presenter.deleteBox(orderBox.id);
        } else if (id == R.id.tv_to_view) {
            // After opening the warehouse with page 1 and smPage 0, this screen closes.
            Intent intent = new Intent(this, WarehouseActivity.class);
            intent.putExtra("page", 1);
            intent.putExtra("smPage", 0);
            startActivity(intent);
            finish();
        } else if (id == R.id.tv_open) {
            // The count is parsed again on click. The button is visible only for a nonzero count,
            // so any value other than 1 that reaches here goes to the multi-box dialog.
            int boxQuantity = DecimalUtils.parseIntOrDefault(orderBox.boxQuantity, 0);
            if (boxQuantity == 1) {
                //打开盲盒
                OpenBoxDialog dialog = new OpenBoxDialog(this);
                // Dismissing the dialog closes this screen too, so the user does not come back to
                // an order whose boxes were opened.
                dialog.setOnDismissListener(dialog1 -> finish());
                dialog.openBox(orderBox.incomeId, orderBox.boxId, orderBox.boxPic);
            } else {
                //多抽
                OpenBoxMultiDialog dialog = new OpenBoxMultiDialog(this);
                dialog.setOnDismissListener(dialog1 -> finish());
                // The per-box price is price divided by quantity at two decimals with trailing
                // zeros removed, for example price 30 and quantity 3 give "10.00" and then "10".
                String price = DecimalUtils.stripTrailingZeros(DecimalUtils.divideScaleDown(orderBox.price, orderBox.quantity, 2));
                dialog.openBox(orderBox.incomeId, orderBox.boxId, boxQuantity, orderBox.boxPic, orderBox.boxTitle, orderBox.boxDesc, price);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
