/*
 * Lets the user ship out the warehouse items handed over in the "data" extra. The list fills a
 * PickUpAdapter, whose footer shows the freight and the receiver address. The address comes from
 * the presenter's default-address request, made on resume while none is chosen and on
 * pull-to-refresh, or from the address screen opened for result with code 10011. Both paths end in
 * showDefaultAddress, which keeps addressId in step with the footer. Tapping pick up sends
 * freight, addressId and the comma-joined item ids to the presenter, and its reply in
 * showCommodityPickUp either opens payment or just closes the screen.
 */
package com.mall.ddbox.ui.home.pickup;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.commodity.CommodityPickUpBean;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.ui.me.address.main.AddressManagementActivity;
import com.mall.ddbox.ui.order.payall.OrderPayAllActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.pickup.PickUpContract;
import app.pickup.PickUpPresenter;

import app.util2.DecimalUtils;
import app.util2.ActivityUtils;
import app.util2.LoginUtils;

import titlebar.TitleBar;

/**
 * 提货
 */
public class PickUpActivity extends BaseActivity<PickUpPresenter> implements View.OnClickListener, PickUpContract.PickUpView, OnRefreshListener {
    /**
     * These views and the adapter are filled in initView; the address and freight views live in a
     * footer of the list, not in the activity layout.
     */
    public FixRefreshLayout refreshLayout;
    public View addressLayout;
    public View emptyAddressLayout;
    public RefreshView freightView;
    public RefreshView addressView;
    public RefreshView detailedAddressView;
    public RefreshView namePhoneView;
    public PickUpAdapter adapter;
    /**
     * Empty or null means no receiver address is chosen: the pick-up button is refused and
     * onResume asks again for the default.
     */
    public String addressId;//地址id

    @Override
    public void showCommodityPickUp(CommodityPickUpBean data) {
        // Payment is skipped only when amount parses to zero or less. An empty amount, or any
        // positive value such as "12", opens the payment screen. An unparseable amount is read
        // with the default 1 passed here, so it pays too.
        if (TextUtils.isEmpty(data.amount) ||
                !(DecimalUtils.parseDoubleOrDefault(data.amount, 1) <= 0.0)) {//需要支付运费
            Intent intent = new Intent(this, OrderPayAllActivity.class);
            intent.putExtra("orderType", 1);
            intent.putExtra("orderId", data.platformOrder);
            intent.putExtra("payMoney", data.amount);
            // Server time of the first listed item, or 0 for an empty list.
            intent.putExtra("systemTime", adapter.getSystemTime());
            startActivity(intent);
        }
        // Reached in both branches, so the pick-up screen closes whether or not payment was
        // opened.
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh indicator is closed right away rather than when the address arrives, and the
        // reply replaces any address picked by hand.
        presenter.getDefaultAddress();
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void showDefaultAddress(AddressBean data) {
        // Used both for the presenter's default and for an address returned by the address screen.
        // A null reply clears addressId, so pick up stays blocked and the empty-address footer
        // offers to add one.
        if (data != null) {
            addressId = data.id;
            addressLayout.setVisibility(View.VISIBLE);
            emptyAddressLayout.setVisibility(View.GONE);
            addressView.setTextValue(data.receiverArea);
            detailedAddressView.setTextValue(data.receiverAddress);
            namePhoneView.setTextValue(data.mTip);
        } else {
            addressId = "";
            addressLayout.setVisibility(View.GONE);
            emptyAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new PickUpPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.pick_up_details));
        refreshLayout = findViewById(R.id.smtRefresh);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, and the other methods read items, freight and ids from it
        // from then on.
        rv.setAdapter(adapter = new PickUpAdapter());
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent because it is handed to the adapter as a footer. This footer
        // carries the address and freight, and a second plain footer is added after it.
        View footerAddressView = LayoutInflater.from(this).inflate(R.layout.item_pickup_footer_address, null);
        addressLayout = footerAddressView.findViewById(R.id.ll_address);
        emptyAddressLayout = footerAddressView.findViewById(R.id.ll_address_empty);
        freightView = footerAddressView.findViewById(R.id.tv_freight);
        addressView = footerAddressView.findViewById(R.id.tv_address);//地址
        detailedAddressView = footerAddressView.findViewById(R.id.tv_detailed_address);//详细地址
        namePhoneView = footerAddressView.findViewById(R.id.tv_name_phone);//姓名+电话
        addressLayout.setOnClickListener(this);
        emptyAddressLayout.setOnClickListener(this);
        adapter.addFooterView(footerAddressView);
        adapter.addFooterView(layoutInflater.inflate(R.layout.item_pickup_footer, null));
        findViewById(R.id.tv_pick_up).setOnClickListener(this);
        // The list the warehouse screen puts under "data" is cast back here. It is passed with
        // true, the same flag the warehouse lists use only for page 1.
        List<CommodityWarehouseBean> data = (List<CommodityWarehouseBean>) getIntent().getSerializableExtra("data");
        adapter.notifyDataChanged(true, data);
        // Freight is fixed once from the item count: 3 or more items give "0" and fewer give "12".
        // It is shown behind a yuan sign through addScaleDown with 0 and a scale of 2.
        freightView.setTextValue("¥" + DecimalUtils.addScaleDown(adapter.getFreight(), String.valueOf(0), 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply from the address screen started in onClick counts, so the request code and
        // the result code must both be 10011. A missing intent or address keeps the current
        // choice.
        if (requestCode == 10011 && resultCode == 10011) {
            if (data == null) {
                return;
            }
            AddressBean address = (AddressBean) data.getSerializableExtra("addressData");
            if (address != null) {
                showDefaultAddress(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Editing and adding an address open the same screen, and fast repeat taps are dropped
            // so it is not started twice.
            case R.id.ll_address://收货人地址--修改
            case R.id.ll_address_empty://收货人地址--添加
                if (!LoginUtils.isFastClick()) {
                    Intent intent = new Intent(this, AddressManagementActivity.class);
                    intent.putExtra("requestCodeNum", 10011);
                    startActivityForResult(intent, 10011);
                }
                break;
            case R.id.tv_pick_up:
                // The checks run in order, address first and then at least one item id, and only
                // the first one that fails shows its message.
                if (TextUtils.isEmpty(addressId)) {
                    showToast(getString(R.string.choice_receiver_address));//请选择收货人地址
                    return;
                }
                String ids = adapter.getIds();
                if (TextUtils.isEmpty(ids)) {
                    showToast(getString(R.string.choice_receiver_commodity));//请选择收货商品
                    return;
                }
                // Freight is sent as the adapter's "0" or "12" string, and the reply arrives in
                // showCommodityPickUp.
                presenter.getCommodityPickUp(adapter.getFreight(), addressId, ids);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes forward, which is after any onActivityResult: the
        // default address is requested only while none is chosen, so a chosen one is kept.
        if (TextUtils.isEmpty(addressId)) {
            presenter.getDefaultAddress();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_up;
    }
}
