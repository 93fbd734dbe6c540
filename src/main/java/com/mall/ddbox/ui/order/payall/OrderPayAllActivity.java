/*
 * Checkout screen for one order: it shows the amount, a countdown and a list of payment channels,
 * and hands the payment to the Alipay or WeChat SDK. initView reads the order data from Intent
 * extras. onResume and pull-to-refresh ask the presenter for the channels and, when a boxId is
 * present, for a rate. Confirming sends the orderId and the chosen channel to presenter.pay, which
 * answers in showPayResult. Type 1 runs Alipay on a worker thread and returns its result through
 * resultHandler. Type 2 sends a PayReq to WeChat, and the outcome comes back as a WxPayEvent over
 * EventBus. Either success path may open the order list, then closes the page.
 */
package com.mall.ddbox.ui.order.payall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.base.PayResult;
import com.mall.ddbox.bean.base.PayWxResult;
import com.mall.ddbox.bean.pay.PayChannelBean;
import com.mall.ddbox.ui.order.main.MyOrderActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import event.WxPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.pay.PayContract;
import app.pay.PayPresenterImpl;

import app.util2.ActivityUtils;
import app.util2.DecimalUtils;
import app.util2.LoginUtils;
import app.util2.Logger;

import titlebar.TitleBar;

/**
 * 订单支付
 */
public class OrderPayAllActivity extends BaseActivity<PayPresenterImpl> implements PayContract.PayView, View.OnClickListener, OnRefreshListener {

    public FixRefreshLayout refreshLayout;
    public DownTimeTextView timeView;
    public RefreshView moneyView;
    public RefreshView rateView;
    public PayAllTypeAdapter typeAdapter;
    /**
     * A null or empty boxId hides the rate view and skips every rate request on this page.
     */
    public String boxId;
    public String orderId;
    public String payMoney;
    /**
     * Set to -1 when the Intent has no such extra. After a successful payment, only the value 2
     * opens the order list.
     */
    public int orderType;
    public int payFlag;
    public final int payOkType = 1;
    /**
     * Created and registered in initView. showPayResult needs it before any WeChat request can be
     * sent.
     */
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_payall;
    }

    @Override
    public void initPresenter() {
        // Attaching this activity lets the presenter deliver its results to the PayView callbacks
        // below: showPayChannels, showBoxRate and showPayResult.
        presenter = new PayPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initView() {

        // Unregister first because EventBus throws if the same subscriber registers twice. This
        // keeps a repeated initView from crashing.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);

        ActivityUtils.initStatusBar(this);

        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.checkout_counter));

        refreshLayout = findViewById(R.id.smtRefresh);

        timeView = findViewById(R.id.dtv_time);
        moneyView = findViewById(R.id.tv_money);
        rateView = findViewById(R.id.tv_rate);

        RecyclerView rv = findViewById(R.id.rv);
        // Vertical scrolling is turned off for the channel list, so the RecyclerView never scrolls
        // on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(manager);
        typeAdapter = new PayAllTypeAdapter();
        rv.setAdapter(typeAdapter);

        // Tapping a row only moves the selection. Payment starts only from the confirm button.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> typeAdapter.setSelectedPosition(position));
        findViewById(R.id.tv_confirm_payment).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);


        // String extras that are missing leave these fields null.
        boxId = getIntent().getStringExtra("boxId");
        orderType = getIntent().getIntExtra("orderType", -1);
        orderId = getIntent().getStringExtra("orderId");
        payMoney = getIntent().getStringExtra("payMoney");

        // All times are in milliseconds. With no endTime extra, the deadline is serviceTime + 30 *
        // 60 * 1000 = serviceTime + 1,800,000 (30 minutes). If serviceTime is also missing, start
        // is 0 and end is 1,800,000.
        long startTime = getIntent().getLongExtra("serviceTime", 0L);
        long endTime = getIntent().getLongExtra("endTime", startTime + 30 * 60 * 1000);
        long systemTime = getIntent().getLongExtra("systemTime", 0L);

        timeView.startCountdown(1, startTime, endTime, systemTime);

        // The amount is not shown raw: payMoney goes through DecimalUtils with 0 added and a scale
        // of 2.
        moneyView.setText(DecimalUtils.addScaleDown(payMoney, String.valueOf(0), 2));

        // The rate view is hidden up front when there is no boxId. It then stays hidden, because
        // onResume and onRefresh request a rate only when boxId is non-empty.
        if (TextUtils.isEmpty(boxId)) {
            rateView.setVisibility(View.GONE);
        }
        //初始化微信api
        wxApi = WXAPIFactory.createWXAPI(this, null);
        //注册app
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm_payment) {
            // When LoginUtils.isFastClick reports a quick repeat tap, the click is ignored, so one
            // press does not call pay twice.
            if (LoginUtils.isFastClick())
                return;
            PayChannelBean bean = typeAdapter.getSelectedItem();
            // getSelectedItem returns null when the list holds no item at the selected index, for
            // example before any channels have loaded. The user then sees the pay_tip toast
            // instead of a payment.
            if (bean == null) {
                showToast(getString(R.string.pay_tip));
                return;
            }
            // Only the channel value of the selected bean is sent. The answer arrives in
            // showPayResult.
            presenter.pay(orderId, bean.channel);

        }
    }

    @Override
    public void showPayResult(int payWayType, String tip, PayWxResult result) {
        // For payWayType 1, tip is used as the Alipay order string. An empty tip starts nothing.
        if (payWayType == 1) {
            if (!TextUtils.isEmpty(tip)) {
                startAlipayPay(tip);
            }
        } else if (payWayType == 2) {
            if (result != null) {
                PayReq request = new PayReq();
                request.appId = result.appId;
                request.partnerId = result.partnerid;
                request.prepayId = result.prepayid;
                request.packageValue = result.packageX;
                request.nonceStr = result.nonceStr;
                request.timeStamp = result.timeStamp;
                request.sign = result.sign;
                // sendReq does not return the payment outcome. onPayWxEvent handles it when a
                // WxPayEvent arrives on EventBus.
                wxApi.sendReq(request);
            }
        }
    }

    @Override
    public void showBoxRate(String rate) {

        // An empty rate hides the view again, so a refresh that returns no rate clears a rate
        // shown earlier.
        if (TextUtils.isEmpty(rate)) {
            rateView.setVisibility(View.GONE);
        } else {
            rateView.setVisibility(View.VISIBLE);
            rateView.setText(rate);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching a destroyed page.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 微信支付回调处理
     * 处理微信客户端支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayWxEvent(WxPayEvent event) {
        int code = event.errCode;
        // errCode 0 is the only case handled. Any other code leaves the page open with its channel
        // list, so the user can try again.
        if (code == 0) {
            // Only orderType 2 passes this test. It opens MyOrderActivity on page 0 and sub-page
            // 0. Every other type just closes the page.
            if(orderType != 1 && orderType==2){
                Intent intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("page", 0);
                intent.putExtra("smPage", 0);
                startActivity(intent);
            }
            // finish runs for every successful payment, whether or not the order list was opened.
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, including coming back from the Alipay or WeChat app,
        // so the channels and rate are reloaded each time.
        if (!TextUtils.isEmpty(boxId)) {
            presenter.getBoxRate(boxId);
        }
        presenter.getPayChannel();
    }

    @Override
    public void showPayChannels(List<PayChannelBean> list) {
        // The adapter's selected index is not reset here. After a reload the same position stays
        // selected, or nothing is selected if the new list is shorter.
        typeAdapter.notifyDataChanged(true, list);
    }

    @SuppressLint("HandlerLeak")
    public Handler resultHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // 1 is the only message type. startAlipayPay posts it with the payV2 result map as
            // obj.
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Logger.logDebug("zab","===9000==="+payResult);
                        // Same routing as onPayWxEvent: only orderType 2 opens the order list
                        // before the page closes.
                        if (orderType != 1 && orderType == 2) {
                            Intent intent = new Intent(OrderPayAllActivity.this, MyOrderActivity.class);
                            intent.putExtra("page", 0);
                            intent.putExtra("smPage", 0);
                            startActivity(intent);
                        }
                        OrderPayAllActivity.this.finish();
                    } else {
                        // A status other than 9000 is only logged, and the page stays open.
                        Logger.logDebug("zab","===ccccc==="+payResult);
                        // 判断resultStatus 为非9000则代表可能支付失败
                    }
                    break;
            }
        }
    };

    /**
     * 调用支付宝
     */
    private void startAlipayPay(String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map goes
        // back to the UI thread through resultHandler.
        Runnable alipayRun = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayAllActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };
        Thread alipayThread = new Thread(alipayRun);
        alipayThread.start();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Makes the same requests as onResume. finishRefresh is called at once, so the spinner
        // stops before the presenter answers. The this. prefix is needed because the parameter has
        // the same name as the field.
        if (!TextUtils.isEmpty(boxId)) {
            presenter.getBoxRate(boxId);
        }
        presenter.getPayChannel();
        this.refreshLayout.finishRefresh();
    }
}
