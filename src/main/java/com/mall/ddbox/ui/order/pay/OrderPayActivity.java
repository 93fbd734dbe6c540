/*
 * Drives the order-payment screen: it shows the box being bought, works out the displayed total
 * from intent extras, lists payment channels and starts payment. initView reads the box, quantity,
 * card and discount extras and fills the summary. onResume and pull-to-refresh ask the presenter
 * for box details and channels, which come back through showBoxDetail and showPayChannels. Confirm
 * asks the presenter to create an order with the chosen channel, and onPayOrderResult passes that
 * order to the Alipay SDK on a worker thread or to the WeChat SDK. Success on either route,
 * through payHandler or a WxPayEvent, opens WarehouseActivity and closes this screen.
 */
package com.mall.ddbox.ui.order.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ActivityUtils;
import app.util2.DecimalUtils;
import app.util2.ImageLoader;
import app.util2.LoginUtils;
import app.util2.Logger;

import com.alipay.sdk.app.PayTask;
import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.base.PayOrderBean;
import com.mall.ddbox.bean.base.PayResult;
import com.mall.ddbox.bean.base.PayWxResult;
import com.mall.ddbox.bean.box.BoxDetailBean;
import com.mall.ddbox.bean.pay.PayChannelBean;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import event.WxPayEvent;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import orderpay.OrderPayContract;
import orderpay.OrderPayPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import titlebar.TitleBar;

public class OrderPayActivity extends BaseActivity<OrderPayPresenter> implements OrderPayContract.OrderPayView, View.OnClickListener, OnRefreshListener {

    public FixRefreshLayout refreshLayout;

    public AppCompatImageView boxImage;
    public RefreshView nameView;
    public RefreshView unitPriceView;
    public RefreshView unitView;
    public RefreshView describeView;
    public RefreshView sizeView;
    public View copyCardLayout;
    public RefreshView copyCardView;
    public View copyCardLine;
    public View discountLayout;
    public RefreshView discountView;
    public View discountLine;
    public RefreshView totalView;
    public RefreshView codeSizeView;
    public RefreshView rateView;

    public CommodityAdapter commodityAdapter;
    public PayTypeAdapter payTypeAdapter;

    public String boxId;
    public String buyId;
    public String boxSize;
    public String boxCard;
    public String boxDiscount;
    public String boxPrice;
    public IWXAPI wxApi;

    /**
     * Message code that ties the Alipay results posted by startAlipay to the check in payHandler.
     */
    public final int payWhat = 1;
    /**
     * Built while the activity is constructed on the main thread, so Looper.myLooper() is the main
     * looper and handleMessage runs where starting an activity and finishing are allowed.
     */
    public Handler payHandler = new Handler(Looper.myLooper()) {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(@NonNull Message message) {
            if (message.what == payWhat) {
                // message.obj is the map returned by PayTask.payV2, and PayResult reads the status
                // and result from it.
                PayResult result = new PayResult((Map<String, String>) message.obj);
                String resultInfo = result.getResult();
                // 判断resultStatus 为9000则代表支付成功
                String resultStatus = result.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Logger.logDebug("zab", "===9000===" + result);
                    // Uses the same destination and extras as onPayWxEvent, so both payment routes
                    // end on the same warehouse page, and finish() keeps the paid order screen off
                    // the back stack.
                    Intent intent = new Intent(OrderPayActivity.this, WarehouseActivity.class);
                    intent.putExtra("page", 1);
                    intent.putExtra("smPage", 0);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other status is only logged, and the user stays on this screen and can
                    // confirm again.
                    Logger.logDebug("zab", "===ccccc===" + result);

                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    public void initPresenter() {
        presenter = new OrderPayPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // Unregistering first keeps EventBus from throwing on a second register if initView runs
        // again for this instance.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.place_order));
        refreshLayout = findViewById(R.id.smtRefresh);
        boxImage = findViewById(R.id.iv_box);
        nameView = findViewById(R.id.tv_name);
        unitPriceView = findViewById(R.id.tv_unit_price);
        unitView = findViewById(R.id.tv_unit);
        describeView = findViewById(R.id.tv_describe);
        sizeView = findViewById(R.id.tv_size);
        copyCardLayout = findViewById(R.id.rl_copy_card);
        copyCardView = findViewById(R.id.tv_copy_card);
        copyCardLine = findViewById(R.id.v_line_copy);
        discountLayout = findViewById(R.id.rl_discount);
        discountView = findViewById(R.id.tv_discount);
        discountLine = findViewById(R.id.v_line_discount);
        totalView = findViewById(R.id.tv_total);
        findViewById(R.id.cl_code).setVisibility(View.GONE);
        codeSizeView = findViewById(R.id.tv_code_size);
        rateView = findViewById(R.id.tv_rate);
        findViewById(R.id.tv_confirm_payment).setOnClickListener(this);
        RecyclerView commodityRecycler = findViewById(R.id.rv_commodity);
        RecyclerView payRecycler = findViewById(R.id.rv_pay);
        commodityRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        commodityRecycler.setAdapter(commodityAdapter = new CommodityAdapter());
        // This layout manager reports that it cannot scroll vertically, so the channel list does
        // not scroll by itself.
        payRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        payRecycler.setAdapter(payTypeAdapter = new PayTypeAdapter());
        // Tapping a row only moves the selection, and payment starts only from the confirm button.
        payTypeAdapter.setOnItemClickListener((adapter, itemView, position) -> payTypeAdapter.setSelectedPosition(position));
        refreshLayout.setOnRefreshListener(this);
        // boxId, buyId, boxSize and boxPrice have no defaults and may be null, while boxCard and
        // boxDiscount fall back to an empty string for the checks below and for createOrder.
        boxId = getIntent().getStringExtra("boxId");
        buyId = getIntent().getStringExtra("buyId");
        boxSize = getIntent().getStringExtra("boxSize");
        boxCard = getIntent().hasExtra("boxCard") ? getIntent().getStringExtra("boxCard") : "";
        boxDiscount = getIntent().hasExtra("boxDiscount") ? getIntent().getStringExtra("boxDiscount") : "";
        boxPrice = getIntent().getStringExtra("boxPrice");
        sizeView.setTextValue("x " + boxSize);
        // A non-empty card shows the card row, and its text is always "+ 1" whatever the card
        // value is.
        if (!TextUtils.isEmpty(boxCard)) {
            copyCardLayout.setVisibility(View.VISIBLE);
            copyCardLine.setVisibility(View.VISIBLE);
            copyCardView.setTextValue("+ 1");
        } else {
            copyCardLayout.setVisibility(View.GONE);
            copyCardLine.setVisibility(View.GONE);
        }

        // totalPrice is worked out by DecimalUtils from boxPrice and boxSize at scale 2, and both
        // branches below display it.
        String totalPrice = DecimalUtils.stripTrailingZeros(DecimalUtils.multiplyScaleDown(boxPrice, boxSize, 2));
        if (!TextUtils.isEmpty(boxDiscount)) {
            discountLayout.setVisibility(View.VISIBLE);
            discountLine.setVisibility(View.VISIBLE);
            discountView.setTextValue("-¥ " + boxDiscount);
            // The discount is subtracted only when totalPrice is at least boxDiscount, and
            // otherwise the full total is shown while the discount row still appears.
            if (DecimalUtils.isGreaterOrEqual(totalPrice, boxDiscount)) {
                totalView.setTextValue("¥ " + DecimalUtils.stripTrailingZeros(DecimalUtils.subtractScaleDown(totalPrice, boxDiscount, 2)));
            } else {
                totalView.setTextValue("¥ " + totalPrice);
            }
        } else {
            discountLayout.setVisibility(View.GONE);
            discountLine.setVisibility(View.GONE);
            totalView.setTextValue("¥ " + totalPrice);
        }

        // The WeChat API object is created and registered once here, and onPayOrderResult later
        // uses it to send the pay request.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm_payment) {
            // Repeated taps stop here.
            if (LoginUtils.isFastClick()) return;
            // The selection starts at position 0, so this is null only when the channel list has
            // no item at the selected index, as before the channels load.
            PayChannelBean channelBean = payTypeAdapter.getSelectedItem();
            if (null == channelBean) {
                showToast(getString(R.string.pay_tip));
                return;
            }
            // Order creation runs in the presenter, and its answer arrives in onPayOrderResult.
            presenter.createOrder(boxId, buyId, boxCard, channelBean.channel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so that events no longer reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayWxEvent(WxPayEvent event) {
        // errCode 0 is the WeChat SDK's success code, and any other code leaves the user on this
        // screen.
        if (event.errCode == 0) {
            Intent intent = new Intent(this, WarehouseActivity.class);
            intent.putExtra("page", 1);
            intent.putExtra("smPage", 0);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both requests are only started, and finishRefresh below closes the refresh spinner at
        // once instead of waiting for their results.
        presenter.getBoxDetail(boxId);
        presenter.getPayChannel();
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Details and channels reload each time the screen returns to the front, including when
        // the user comes back from a payment app.
        presenter.getBoxDetail(boxId);
        presenter.getPayChannel();
    }

    @Override
    public void onPayOrderResult(int type, PayOrderBean bean) {
        // Type 1 carries an Alipay order string and type 2 carries WeChat fields. Any other type,
        // or a missing payload, does nothing.
        if (type == 1) {
            if (null != bean && !TextUtils.isEmpty(bean.orderInfo)) {
                startAlipay(bean.orderInfo);
            }
        } else if (type == 2) {
            if (null != bean && null != bean.wxOrderInfo) {
                // Each PayReq field is copied one to one from wxOrderInfo.
                PayReq req = new PayReq();
                PayWxResult wxResult = bean.wxOrderInfo;
                req.appId = wxResult.appId;
                req.partnerId = wxResult.partnerid;
                req.prepayId = wxResult.prepayid;
                req.packageValue = wxResult.packageX;
                req.nonceStr = wxResult.nonceStr;
                req.timeStamp = wxResult.timeStamp;
                req.sign = wxResult.sign;
                wxApi.sendReq(req);
            }
        }
    }

    @Override
    public void showBoxDetail(BoxDetailBean boxDetailBean, String boxRate) {
        // The image and texts update only when boxInfo is present. The commodity list is set even
        // when it is null, which CommodityAdapter shows as empty.
        if (null != boxDetailBean) {
            if (null != boxDetailBean.boxInfo) {
                ImageLoader.load(boxImage, boxDetailBean.boxInfo.boxPic, R.mipmap.home_default, R.mipmap.home_default);
                nameView.setTextValue(boxDetailBean.boxInfo.title);
                describeView.setTextValue(boxDetailBean.boxInfo.desc);
                unitPriceView.setTextValue(boxDetailBean.boxInfo.price);
                unitView.setTextValue(boxDetailBean.boxInfo.unit);
            }
            commodityAdapter.setCommodities(boxDetailBean.commodityList);
        }
        // An empty or null rate hides the rate view instead of showing blank text.
        if (TextUtils.isEmpty(boxRate)) {
            rateView.setVisibility(View.GONE);
        } else {
            rateView.setVisibility(View.VISIBLE);
            rateView.setTextValue(boxRate);
        }
    }

    @Override
    public void showPayChannels(List<PayChannelBean> channelBeanList) {
        // The selected index is not reset here, so a choice made before a reload points at the
        // same position in the new list.
        payTypeAdapter.notifyDataChanged(true, channelBeanList);
    }


    /**
     * 开启支付宝支付
     *
     * @param orderInfo 订单信息
     */
    private void startAlipay(final String orderInfo) {
        // payV2 blocks until the user finishes in the Alipay SDK, so it runs on a new thread, and
        // the result map goes back to the UI thread through payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(OrderPayActivity.this);
                Map<String, String> result = payTask.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = payWhat;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
