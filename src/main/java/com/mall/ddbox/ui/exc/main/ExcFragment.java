/*
 * Runs the exchange tab: the user's score, an optional banner image, category tabs, a horizontal
 * strip of score filters and a two-column staggered grid of commodities. onVisible and
 * pull-to-refresh call presenter.getExchangeType. showHeader fills the filters and tabs the first
 * time, then starts the first list load. reloadList sends the current category id, score filter
 * and page to the presenter. showCommodityList keeps only responses that match the current
 * selections and pages by a 10-item threshold. Tapping a commodity opens ExchangeDetailsActivity
 * with its fields as extras.
 */
package com.mall.ddbox.ui.exc.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseMainFragment;
import com.mall.ddbox.bean.base.TitleBean;
import com.mall.ddbox.bean.commodity.ExchangeBaseBean;
import com.mall.ddbox.bean.commodity.ExchangeCommodityBean;
import com.mall.ddbox.ui.exc.details.ExchangeDetailsActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.tab.SlidingNvBeanTabLayout;

import app.util2.ActivityUtils;
import app.util2.DecimalUtils;
import app.util2.ImageLoader;
import app.util2.LoginUtils;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import exchange.ExcContract;
import exchange.ExcPresenter;

public class ExcFragment extends BaseMainFragment<ExcPresenter> implements ExcContract.ExcView, OnRefreshLoadMoreListener {
    public static ExcFragment instance;

    /**
     * Lazily creates one shared fragment; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static ExcFragment getInstance() {
        if (instance == null) {
            synchronized (ExcFragment.class) {
                if (instance == null)
                    instance = new ExcFragment();
            }
        }
        return instance;
    }

    public FixRefreshLayout refreshLayout;
    public RefreshView appValueView;
    public AppCompatImageView bannerImage;
    public SlidingNvBeanTabLayout tabLayout;
    public RecyclerView recyclerView, tabRecyclerView;

    public ExchangeBrandAdapter brandAdapter;
    public ExchangeTabAdapter tabAdapter;

    /**
     * Next page for load-more; showCommodityList sets it from each accepted response and advances
     * it only when that page was full.
     */
    public int page = 1;

    @Override
    public void initPresenter() {
        presenter = new ExcPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView(View view) {
        ActivityUtils.setTitleBarPadding(context, view.findViewById(R.id.cl_title));
        refreshLayout = view.findViewById(R.id.smtRefresh);
        appValueView = view.findViewById(R.id.tv_app_value);
        bannerImage = view.findViewById(R.id.banner_image);
        //按照比例设置banner高度
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        // Banner height follows screen width, e.g. 1080 px wide gives 1080 * 0.29334 = 316.8,
        // truncated by the cast to 316 px.
        layoutParams.height = (int) (LoginUtils.getScreenWidth(context) * 0.29334);
        bannerImage.setLayoutParams(layoutParams);
        // Stays hidden until showHeader receives a non-empty imageUrl.
        bannerImage.setVisibility(View.GONE);
        tabLayout = view.findViewById(R.id.commTab);
        tabRecyclerView = view.findViewById(R.id.rv_tab);
        recyclerView = view.findViewById(R.id.rv);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        brandAdapter = new ExchangeBrandAdapter();
        recyclerView.setAdapter(brandAdapter);
        brandAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty, null));
        // Method references send grid taps, filter taps and category changes to onItemClick,
        // onTabClick and onTabSelected.
        brandAdapter.setOnItemClickListener(this::onItemClick);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new ExchangeTabAdapter();
        tabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(this::onTabClick);
        tabLayout.setOnTabSelectListener(this::onTabSelected);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 is reloaded only once category tabs exist; before that, the first list load comes
        // from showHeader when the tabs are set.
        if (tabLayout.getTabCount() > 0)
            reloadList(true);
        presenter.getExchangeType();
        // Ends the refresh animation at once rather than waiting for results.
        this.refreshLayout.finishRefresh();
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // Copies the tapped commodity's fields into the extras ExchangeDetailsActivity reads in
        // initView; a null item is ignored.
        ExchangeCommodityBean bean = brandAdapter.getItem(position);
        if (bean != null) {
            Intent intent = new Intent(context, ExchangeDetailsActivity.class);
            intent.putExtra("id", bean.id);
            intent.putExtra("score", bean.score);
            intent.putExtra("price", bean.price);
            intent.putExtra("title", bean.title);
            intent.putExtra("pic", bean.commodityPic);
            intent.putExtra("sourceType", bean.sourceType);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exc;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // page is still 1 only when no full page has loaded. For example, a first page of 7 items
        // leaves it at 1, so the list reloads on every visit, while a page of 10 moves it to 2 and
        // the list is kept.
        if (tabLayout.getTabCount() > 0 && page == 1) {
            reloadList(true);
        }
        presenter.getExchangeType();
    }

    public void reloadList(boolean newReq) {
        // An empty id is sent when no tab is selected; newReq forces page 1, otherwise the stored
        // page is requested for load-more.
        TitleBean titleBean = tabLayout.getCurrentTabBean();
        if (newReq) {
            presenter.loadCommodityList(titleBean != null ? titleBean.id : "", tabAdapter.getSelectedTitle(), 1);
        } else {
            presenter.loadCommodityList(titleBean != null ? titleBean.id : "", tabAdapter.getSelectedTitle(), page);
        }
    }

    public void onTabClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the already selected filter does nothing; otherwise the highlight moves and the
        // list restarts at page 1.
        if (tabAdapter.selectedPosition != position) {
            tabAdapter.selectedPosition = position;
            tabAdapter.notifyDataSetChanged();
            reloadList(true);
        }

    }

    public void onTabSelected(int position) {
        if (tabLayout.getTabCount() > 0) {
            // Turns off load-more and passes a null list with the flag true before requesting page
            // 1 of the new category; showCommodityList turns load-more back on if that page is
            // full.
            refreshLayout.setEnableLoadMore(false);
            brandAdapter.notifyDataChanged(true, null);
            reloadList(true);
        }
    }

    @Override
    public void showHeader(ExchangeBaseBean exchangeHeadBean) {
        // A null header hides the banner and leaves the score, filters and tabs as they were.
        if (exchangeHeadBean == null) {
            bannerImage.setVisibility(View.GONE);
            return;
        }
        appValueView.setTextValue(DecimalUtils.stripTrailingZeros(exchangeHeadBean.userScore));
        if (TextUtils.isEmpty(exchangeHeadBean.imageUrl)) {
            bannerImage.setVisibility(View.GONE);
        } else {
            bannerImage.setVisibility(View.VISIBLE);
            ImageLoader.load(bannerImage, exchangeHeadBean.imageUrl, 0, 0);
        }
        // Filters and tabs are filled only while still empty, so later calls update the score and
        // banner but never rebuild the selections; setting the tabs also triggers the first list
        // load.
        if (tabAdapter.getDataSize() == 0)
            tabAdapter.notifyDataChanged(true, exchangeHeadBean.scoreList);
        if (tabLayout.getTabCount() == 0) {
            if (exchangeHeadBean.categoryList != null && exchangeHeadBean.categoryList.size() > 0) {
                tabLayout.setTabs(exchangeHeadBean.categoryList);
                reloadList(true);
            }
        }
    }

    @Override
    public void showCommodityList(String tabId, String tabScore, int page, List<ExchangeCommodityBean> exchanges) {
        // Responses for a category or filter that is no longer selected are dropped; an empty
        // score in the response matches the 全部 filter, which getSelectedTitle reports as empty.
        if (TextUtils.equals(tabId, tabLayout.getCurrentTabBean().id)) {
            String currentScore = tabAdapter.getSelectedTitle();
            if ((!TextUtils.isEmpty(tabScore) && TextUtils.equals(tabScore, currentScore)) || (TextUtils.isEmpty(tabScore) && TextUtils.isEmpty(currentScore))) {
                this.page = page;
                // Ten or more items counts as a full page. For example, page 1 with 10 items turns
                // on load-more and sets page to 2, while 7 items turns it off and leaves page at
                // 1; a null list also counts as not full. The flag passed to the adapter is true
                // only for page 1.
                boolean more = exchanges != null && exchanges.size() >= 10;
                brandAdapter.notifyDataChanged(this.page == 1, exchanges);
                refreshLayout.setEnableLoadMore(more);
                if (more) {
                    this.page++;
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the stored page, which showCommodityList already advanced after the last full
        // page.
        reloadList(false);
        this.refreshLayout.finishLoadMore();
    }
}
