/*
 * Shows one commodity as a header with name, price and an image banner, placed above a vertical
 * list of detail images. initView builds the views and reads the id, source type, title and price
 * extras, and it shows the title and price at once, before any data loads. onResume and
 * pull-to-refresh both ask the presenter to load the detail by id and source type. The presenter
 * answers through showDetail, which fills the banner and the image list. The banner adapter calls
 * back into this activity for clicks and for loading each banner image.
 */
package com.mall.ddbox.ui.rec.commodity;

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

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import commodity.CommodityContract;
import commodity.CommodityPresenterImpl;

import titlebar.TitleBar;

import app.util2.ActivityUtils;
import app.util2.ImageLoader;

public class CommodityDetailsActivity extends BaseActivity<CommodityPresenterImpl> implements CommodityContract.CommodityView, BannerFlingAdapter.OnClickBannerListener, BannerFlingAdapter.OnShowPicBannerListener, OnRefreshListener {

    public RefreshView nameView;
    public RefreshView moneyView;
    public LinearLayout contentLayout;
    public Banner banner;

    public CommodityDetailsAdapter adapter;
    public BannerFlingAdapter bannerAdapter;
    public FixRefreshLayout refreshLayout;
    public String productId;
    public String sourceType;//商品类型

    @Override
    public void initPresenter() {
        presenter = new CommodityPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.commodity_details));

        refreshLayout = findViewById(R.id.smtRefresh);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommodityDetailsAdapter();
        recyclerView.setAdapter(adapter);

        // The head layout is inflated without a parent and added to the adapter as a header, so
        // the name, price and banner scroll above the detail images inside the same RecyclerView.
        View head = LayoutInflater.from(this).inflate(R.layout.item_commodity_details_head, null);
        nameView = head.findViewById(R.id.tv_name);
        moneyView = head.findViewById(R.id.tv_money);
        contentLayout = head.findViewById(R.id.ll_content);

        banner = head.findViewById(R.id.banner);
        banner.setBannerHeight(1f);
        bannerAdapter = new BannerFlingAdapter(this);
        banner.setAdapter(bannerAdapter);
        // The banner starts hidden and still; showDetail makes it visible only when it gets a
        // non-empty list.
        banner.setVisibility(View.GONE);
        banner.stopAutoPlay();
        bannerAdapter.setOnClickBannerListener(this);
        bannerAdapter.setOnShowPicBannerListener(this);

        adapter.addHeaderView(head);

        refreshLayout.setOnRefreshListener(this);

        //获取上个界面传输过来的数据
        productId = getIntent().getStringExtra("id");
        sourceType = getIntent().getStringExtra("sourceType");
        // These extra keys match the ones BoxDetailsActivity puts in its intent when a commodity
        // is clicked; getStringExtra returns null for any extra that is missing.
        nameView.setTextValue(getIntent().getStringExtra("title"));
        moneyView.setTextValue(getIntent().getStringExtra("price"));
    }

    @Override
    public void onResume() {
        // Loading here rather than once in initView means the detail is requested again every time
        // the screen comes back to the foreground.
        super.onResume();

        //加载商品详情数据
        presenter.loadDetail(productId, sourceType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    public void onBannerClick(String iconUrl, String hrefUrl, int skipType, int showType, int position) {
        // The click arguments are not used; the banner adapter handles the click itself.
        bannerAdapter.handleClick();
    }

    @Override
    public void loadBannerImage(ImageView imageView, String url) {
        // DiskCacheStrategy.NONE keeps Glide from writing banner images to its disk cache, and the
        // same home_default image is passed for both drawable arguments.
        ImageLoader.load(imageView, url, R.mipmap.home_default, R.mipmap.home_default, DiskCacheStrategy.NONE);
    }

    @Override
    public void showDetail(List<BannerBean> banners, List<String> uriList) {
        // A null or empty list hides the banner, but setBannerList and startAutoPlay still run in
        // that case.
        banner.setVisibility(banners != null && banners.size() > 0 ? View.VISIBLE : View.GONE);
        bannerAdapter.setBannerList(banners);
        banner.startAutoPlay();

        adapter.notifyDataChanged(true, uriList);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新商品详情数据
        presenter.loadDetail(productId, sourceType);
        // finishRefresh runs right after the load is requested, without waiting for showDetail to
        // be called.
        this.refreshLayout.finishRefresh();
    }
}
