/*
 * Shows the user's cards as a paged list that refreshes on pull-down, loads more on pull-up and
 * reloads its first page whenever the screen is resumed. Each load goes through the presenter.
 * Results come back through showCards as a page number and its list, which sets the shared page
 * counter that the next load-more request reads. Tapping a card's name opens a tip dialog that
 * depends on its cardType. Tapping its use button opens another screen and closes this one.
 */
package com.mall.ddbox.ui.me.card;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.CardCaseContract;
import app.card.CardCasePresenter;
import app.dialog2.AppTipDialog;
import app.util2.ActivityUtils;
import app.util2.CustomerServiceUtils;
import app.util2.LoginUtils;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.ui.rec.details.BoxDetailsActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CardCaseActivity extends BaseActivity<CardCasePresenter> implements CardCaseContract.CardCaseView, View.OnClickListener, OnRefreshLoadMoreListener {
    /**
     * Bound in initView, so every callback that uses it assumes initView has already run.
     */
    public CardCaseAdapter adapter;
    public FixRefreshLayout refreshLayout;
    /**
     * Next page that onLoadMore will request; showCards keeps it one past the last full page
     * received.
     */
    public int page = 1;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadCards(1);
        // The refresh indicator stops as soon as the request is issued, without waiting for the
        // result.
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the stored page, which showCards already advanced, rather than page + 1.
        presenter.loadCards(page);
        this.refreshLayout.finishLoadMore();
    }

    @Override
    public void showCards(int page, List<CardBean> list) {
        // The page the list belongs to is adopted first, so a refresh (page 1) resets the counter
        // even after several load-mores.
        this.page = page;
        // A list of at least 10 items counts as a full page. For example, 10 items on page 2 set
        // page to 3 and keep load-more on, while 7 items leave page at 2 and switch load-more off;
        // null or empty lists also switch it off.
        boolean hasMore = list != null && list.size() >= 10;
        // The flag is true only for page 1, which lets the adapter tell a fresh first page from a
        // later one.
        adapter.notifyDataChanged(this.page == 1, list);
        refreshLayout.setEnableLoadMore(hasMore);
        if (hasMore) {
            this.page++;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_case;
    }

    @Override
    public void initPresenter() {
        presenter = new CardCasePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        View titleView = findViewById(R.id.rl_title);
        ActivityUtils.setTitleBarPadding(this, titleView);

        refreshLayout = findViewById(R.id.smtRefresh);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardCaseAdapter();
        recyclerView.setAdapter(adapter);
        // Shown by the adapter in place of rows when there are no cards.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));
        // Receives clicks on the child views that CardCaseAdapter registers, namely tv_name and
        // tv_to_use.
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_kf).setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CardBean item = (CardBean) adapter.getItem(position);
        // Guards against a position with no item; cardType values other than 1, 2 and 3 fall
        // through both branches and do nothing.
        if (item == null) return;
        int id = view.getId();
        if (id == R.id.tv_name) {
            if (item.cardType == 1) {
                new AppTipDialog(this).showTip(item.cardDesc, getString(R.string.card_copy_tip), 8, 15);
            } else if (item.cardType == 2) {
                new AppTipDialog(this).showTip(item.cardDesc, getString(R.string.card_reset_tip), 8, 14);
            } else if (item.cardType == 3) {
                new AppTipDialog(this).showTip(item.cardDesc, getString(R.string.card_tvc_tip), 8, 15);
            }
        } else if (id == R.id.tv_to_use) {
            if (item.cardType == 1) {
                Intent intent = new Intent(this, BoxDetailsActivity.class);
                intent.putExtra("id", item.boxId);
                startActivity(intent);
                // This screen is closed after the new one starts, so pressing back does not return
                // to the card list.
                finish();
            } else if (item.cardType == 2) {
                Intent intent = new Intent(this, WarehouseActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("smPage", 0);
                startActivity(intent);
                finish();
            } else if (item.cardType == 3) {
                Intent intent = new Intent(this, WarehouseActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("smPage", 0);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_kf) {
            // Repeated taps on the customer-service icon are dropped while
            // LoginUtils.isFastClick() reports true; the back button has no such guard.
            if (LoginUtils.isFastClick()) return;
            CustomerServiceUtils.openCustomerService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list and the page counter start again
        // from page 1.
        presenter.loadCards(1);
    }
}
