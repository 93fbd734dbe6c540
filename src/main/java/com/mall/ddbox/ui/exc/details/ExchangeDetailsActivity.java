/*
 * Shows one exchangeable commodity: a header with name, price and score plus an optional banner,
 * then a vertical list of detail images. initView builds the header and reads the commodity's id,
 * score, price, title, picture and source type from the launching intent. onResume and
 * pull-to-refresh ask the presenter for details by id and source type, and showDetail fills the
 * banner and image list. The exchange button opens ExchangeDialog once the fast-click and login
 * checks pass.
 */
package com.mall.ddbox.ui.exc.details;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.base.BannerBean;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.banner.Banner;
import com.mall.ddbox.widget.banner.BannerFlingAdapter;

import app.util2.ActivityUtils;
import app.util2.DeepLinkRouter;
import app.util2.ImageLoader;
import app.util2.LoginUtils;

import commodity.CommodityContract;
import commodity.CommodityPresenterImpl;

import dialog.ExchangeDialog;

import titlebar.TitleBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 兑换详情页面
 */
public class ExchangeDetailsActivity extends BaseActivity<CommodityPresenterImpl> implements CommodityContract.CommodityView, BannerFlingAdapter.OnClickBannerListener, BannerFlingAdapter.OnShowPicBannerListener, OnRefreshListener, View.OnClickListener {
    public FixRefreshLayout refreshLayout;
    public RefreshView nameView, moneyView, valueView;
    public LinearLayout contentLayout;
    public Banner banner;

    public ExchangeDetailsAdapter adapter;
    public BannerFlingAdapter bannerAdapter;

    //商品id
    public String exchangeId;
    //商品积分
    public String score;
    //商品名字
    public String title;
    //商品图片
    public String picUrl;
    //兑换源类型
    public String sourceType;

    @Override
    public void initPresenter() {
        // Attaching this activity lets the presenter call back into the CommodityView methods,
        // such as showDetail.
        presenter = new CommodityPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true,
                getString(R.string.commodity_details));
        refreshLayout = findViewById(R.id.smtRefresh);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExchangeDetailsAdapter();
        rv.setAdapter(adapter);
        // Inflated without a parent and added as the adapter's header, so the name, price, score,
        // content layout and banner scroll above the image rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_exchange_details_head, null);
        nameView = headView.findViewById(R.id.tv_name);
        moneyView = headView.findViewById(R.id.tv_money);
        valueView = headView.findViewById(R.id.tv_value);
        contentLayout = headView.findViewById(R.id.ll_content);
        banner = headView.findViewById(R.id.banner);
        banner.setBannerHeight(1);
        bannerAdapter = new BannerFlingAdapter(this);
        banner.setAdapter(bannerAdapter);
        // The banner starts hidden with auto-play stopped; showDetail reveals it only when banners
        // arrive and then restarts auto-play.
        banner.setVisibility(View.GONE);
        banner.stopAutoPlay();
        bannerAdapter.setOnClickBannerListener(this);
        bannerAdapter.setOnShowPicBannerListener(this);
        adapter.addHeaderView(headView);
        refreshLayout.setOnRefreshListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
        // These extras are written by ExcFragment.onItemClick; a missing one is null and is passed
        // on unchanged to the header views and the presenter.
        exchangeId = getIntent().getStringExtra("id");
        score = getIntent().getStringExtra("score");
        String price = getIntent().getStringExtra("price");
        title = getIntent().getStringExtra("title");
        picUrl = getIntent().getStringExtra("pic");
        sourceType = getIntent().getStringExtra("sourceType");
        valueView.setTextValue(score);
        moneyView.setTextValue(price);
        nameView.setTextValue(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_exchange:
                //立即兑换
                if (LoginUtils.isFastClick())return;
                if (!ensureLoggedIn())return;
                // The dialog receives id, score, title and picture; price and source type are not
                // passed to it.
                new ExchangeDialog(this).showExchange(exchangeId, score, title, picUrl);
                break;
        }
    }

    /**
     * Pull-to-refresh re-requests the same id and source type. finishRefresh() is called right after the
     * request, without waiting for showDetail.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadDetail(exchangeId, sourceType);
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void showDetail(List<BannerBean> bannerList, List<String> images) {
        // Visible only for a non-null, non-empty list; the list is still given to setBannerList
        // and auto-play is still started, e.g. a null list hides the banner but takes the same
        // path.
        banner.setVisibility(bannerList != null && bannerList.size() > 0 ? View.VISIBLE : View.GONE);
        bannerAdapter.setBannerList(bannerList);
        banner.startAutoPlay();
        // Image URLs become rows rendered by ExchangeDetailsAdapter below the header.
        adapter.notifyDataChanged(true, images);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, covering the first display and each return from another screen, so
        // details are requested again each time.
        presenter.loadDetail(exchangeId, sourceType);
    }

    @Override
    public void onBannerClick(String iconUrl, String hrefUrl, int skipType, int showType, int position) {
        // Only position is used, and the item is read back from the adapter; the bounds check
        // skips out-of-range positions, e.g. position 3 when there are 3 banners.
        if (bannerAdapter.getBannerCount() > position) {
            DeepLinkRouter.openBanner(bannerAdapter.getBannerItem(position), this);
        }
    }

    @Override
    public void loadBannerImage(ImageView imageView, String url) {
        // home_default is passed for both fallback image slots, along with DiskCacheStrategy.NONE,
        // Glide's setting for skipping the disk cache.
        ImageLoader.load(imageView, url, R.mipmap.home_default, R.mipmap.home_default, DiskCacheStrategy.NONE);
    }
}
