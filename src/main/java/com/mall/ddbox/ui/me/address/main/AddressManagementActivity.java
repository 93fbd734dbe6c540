/*
 * Shows the user's saved addresses in a pull-to-refresh list and, depending on how it was started,
 * lets the user edit them or hands one back to the caller. The presenter's getAddress runs on
 * every onResume and on pull-down, and its result arrives in onAddressesLoaded, which passes the
 * list to the adapter. AddAddressActivity is started without waiting for a result, so the reload
 * in onResume is what brings new or edited addresses into the list when the user returns.
 */
package com.mall.ddbox.ui.me.address.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ActivityUtils;

import addresslist.AddressListContract;
import addresslist.AddressListPresenter;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.ui.home.pickup.PickUpActivity;
import com.mall.ddbox.ui.me.address.add.AddAddressActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import titlebar.TitleBar;

public class AddressManagementActivity extends BaseActivity<AddressListPresenter> implements AddressListContract.View, OnRefreshListener, View.OnClickListener {

    public FixRefreshLayout refreshLayout;
    public AddressManagementAdapter adapter;
    /**
     * Read from the "requestCodeNum" extra and 0 when absent; only 10011 switches item taps into
     * picking mode.
     */
    public int requestCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_management;
    }

    @Override
    public void initPresenter() {
        (presenter = new AddressListPresenter()).attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);

        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.address_management));

        refreshLayout = findViewById(R.id.smtRefresh);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new AddressManagementAdapter());
        // Set empty view
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        findViewById(R.id.tv_new_address).setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);

        requestCode = getIntent().getIntExtra("requestCodeNum", 0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.getAddress();
        // The refresh indicator is closed right after the request is made, not when
        // onAddressesLoaded arrives.
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void onAddressesLoaded(List<AddressBean> addressBeans) {
        adapter.notifyDataChanged(true, addressBeans);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getAddress();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_new_address) {
            startActivity(new Intent(this, AddAddressActivity.class));
        }
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddressBean data = (AddressBean) adapter.getItem(position);
        if (data == null) return;

        // Opened for picking an address: return the chosen one
        if (requestCode == 10011) {
            // The chosen bean goes back under "addressData" with result code 10011. setResult
            // delivers it to whichever screen started this one for a result, whatever class the
            // intent names. In any other mode an item tap does nothing.
            Intent intent = new Intent(this, PickUpActivity.class);
            intent.putExtra("addressData", data);
            setResult(10011, intent);
            finish();
        }
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AddressBean data = (AddressBean) adapter.getItem(position);
        if (data == null) return;

        // Only the edit icon, registered as a child click in the adapter, reaches this branch. The
        // bean travels as "addressBean", which AddAddressActivity reads to prefill the form and
        // keep the id.
        if (view.getId() == R.id.iv_edit) {
            Intent intent = new Intent(this, AddAddressActivity.class);
            intent.putExtra("addressBean", data);
            startActivity(intent);
        }
    }
}
