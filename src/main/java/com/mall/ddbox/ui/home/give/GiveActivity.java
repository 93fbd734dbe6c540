/*
 * Lets the user gift the commodities passed in the Intent under "data" to a friend. A tap on the
 * give button checks the agreement box and a non-empty id list, then asks the presenter for the
 * gift. The presenter answers through onShareRequest with a string, which is built into a web link
 * shared to WeChat via JShare. Only a completed share shows a toast and closes the screen.
 * Pull-to-refresh loads nothing and just ends the spinner.
 */
package com.mall.ddbox.ui.home.give;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.AgreementTextView;
import com.mall.ddbox.widget.FixRefreshLayout;

import java.util.HashMap;
import java.util.List;

import config.ApiConfig;

import give.GiveContract;
import give.GivePresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import titlebar.TitleBar;

import app.util2.ActivityUtils;
import app.util2.Logger;
import java.net.URLEncoder;

/**
 * 赠送给好友
 */
public class GiveActivity extends BaseActivity<GivePresenter> implements GiveContract.GiveShareView, View.OnClickListener, OnRefreshListener {

    /**
     * Used only to end the refresh gesture, since the list never reloads.
     */
    public FixRefreshLayout refreshLayout;
    /**
     * Its selected state acts as the agreement checkbox that gates the give request.
     */
    public AppCompatImageView agreement;
    public GiveAdapter adapter;

    //设置布局
    @Override
    public int getLayoutId() {
        return R.layout.activity_give;
    }


    //Presenter对象创建
    @Override
    public void initPresenter() {
        presenter = new GivePresenter();
        //绑定presenter
        presenter.attachView(this);
    }

    //初始化控件
    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        //设置标题
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.give_me));

        refreshLayout = findViewById(R.id.smtRefresh);
        agreement = findViewById(R.id.iv_agreement);
        AgreementTextView agreementTextView = findViewById(R.id.tv_agreement);
        // Ticked by default, so the user can give without touching the box first.
        agreement.setSelected(true);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new GiveAdapter());

        // Inflated without a parent, so the footer's root layout attributes are not applied by
        // inflate.
        View footView = LayoutInflater.from(this).inflate(R.layout.item_give_footer, null);
        adapter.addFooterView(footView);

        refreshLayout.setOnRefreshListener(this);
        //button点击
        agreement.setOnClickListener(this);
        findViewById(R.id.ll_give).setOnClickListener(this);

        //加载数据
        List<CommodityWarehouseBean> list = (List<CommodityWarehouseBean>) getIntent().getSerializableExtra("data");
        // The list comes only from the Intent, so this is the screen's only data load.
        adapter.notifyDataChanged(true, list);

    }

    //设置点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //协议勾选
            case R.id.iv_agreement:
                // Each tap flips the ticked state; the state is read again at give time.
                agreement.setSelected(!agreement.isSelected());
                break;

            //领取商品
            case R.id.ll_give:
                // The toast and early return stop the request whenever the box is unticked.
                if (!agreement.isSelected()) {
                    showToast(getString(R.string.agreement_give1));
                    return;
                }
                //获取商品
                String ids = adapter.getCommodityIds();
                //没有选中的商品
                if (TextUtils.isEmpty(ids)) {
                    // Reached only when the list is empty, because getCommodityIds returns "" only
                    // in that case.
                    showToast(getString(R.string.choice_receiver_commodity));
                    return;
                }
                presenter.getCommodityGive(ids);
                break;

        }

    }


    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the refresh at once, because no reload is done here.
        this.refreshLayout.finishRefresh();
    }


    @Override
    public void onShareRequest(String encryption) {
        // The string from the presenter goes into the share link unchanged except for URL
        // encoding.
        shareToWechat(encryption);
    }


    //分享给朋友
    private void shareToWechat(String encryption) {
        //加载本地图片
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.we_boxs, null);

        ShareParams params = new ShareParams();
        //网页分享
        params.setShareType(3);
        // The title counts the items, for example "您有3件商品待领取" for three items. The text is the
        // first item's title.
        params.setTitle(adapter.getPendingHint());
        // getFirstItem needs a non-empty list; the click path checks for a non-empty id list
        // before the request that leads here.
        params.setText(adapter.getFirstItem().commodityTitle);
        // The token goes through URLEncoder, which turns spaces into '+', while the image URL and
        // description use Uri.encode, which turns them into %20.
        String url = ApiConfig.SHARE_URL + "?tokenCode=" + URLEncoder.encode(encryption)
                + "&imageUrl=" + Uri.encode(adapter.getFirstItem().commodityPic)
                + "&desc=" + Uri.encode(adapter.getFirstItem().commodityTitle);
        params.setUrl(url);
        params.setImageData(icon);
        // The result comes back through the listener below; only onComplete acts on the screen.
        JShareInterface.share(Wechat.Name, params, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.logDebug("share", "===onComplete====" + (platform != null ? platform.getName() : ""));
                // The screen closes only after a completed share. On error or cancel it only logs
                // and stays open, so the user can try again.
                showToast(getString(R.string.give_me_share));
                //分享成功关闭当前页面
                finish();
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                Logger.logDebug("share", "===onError====" + (throwable != null ? throwable.getMessage() : ""));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.logDebug("share", "===onCancel====" + (platform != null ? platform.getName() : ""));
            }
        });
    }

}
