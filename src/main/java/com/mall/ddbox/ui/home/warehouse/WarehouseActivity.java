/*
 * Drives a two-tab warehouse screen: tab 0 holds five commodity lists and tab 1 holds three box
 * lists, chosen by getWcSelectedType and getWbSelectedType. loadWcData and loadWbData ask the
 * presenter for page 1 or for the list's saved page. Each show method then stores the returned
 * page, fills its adapter, turns load-more on or off when that list is on screen, and advances the
 * page when ten or more rows came back. Row buttons open pick-up, give, exchange, payment or box
 * dialogs, or ask the presenter to cancel a gift. EventBus events shrink box counts after opening
 * and switch tabs.
 */
package com.mall.ddbox.ui.home.warehouse;

import android.content.Intent;
import android.view.View;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.box.BoxWarehouseBean;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.ui.home.exc.ExchangeActivity;
import com.mall.ddbox.ui.home.give.GiveActivity;
import com.mall.ddbox.ui.home.pickup.PickUpActivity;
import com.mall.ddbox.ui.order.commodity.CommodityPendingPaymentActivity;
import com.mall.ddbox.ui.order.main.MyOrderActivity;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;

import givebox.GiveBoxDialog;

import app.openbox.OpenBoxDialog;

import openboxmulti.OpenBoxMultiDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.OpenBoxEvent;
import event.OrderTabEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.warehouse.WarehouseContract;
import app.warehouse.WarehousePresenterImpl;

import app.util2.ActivityUtils;
import app.util2.DecimalUtils;
import app.util2.LoginUtils;

/**
 * 仓库
 */
public class WarehouseActivity extends WarehouseBaseActivity<WarehousePresenterImpl> implements WarehouseContract.WarehouseView {

    /**
     * Next page to ask for, one counter per list: box sub-types 0 to 2 and commodity sub-types 0
     * to 4, all starting at 1.
     */
    public int boxListPage0 = 1;
    public int boxListPage1 = 1;
    public int boxListPage2 = 1;
    public int commodityListPage0 = 1;
    public int commodityListPage1 = 1;
    public int commodityListPage2 = 1;
    public int commodityListPage3 = 1;
    public int commodityListPage4 = 1;

    /**
     * Handles the buttons in the box rows of wbExistAdapter: cancel a gift, give, or open.
     */
    public void onBoxItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BoxWarehouseBean item = wbExistAdapter.getItem(position);
        // Nothing happens for a missing item or a repeated tap.
        if (item == null || LoginUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_give_cancel:
                // Cancels the gift by record id and box id. onCancelBoxSuccess then reloads the
                // box list if it is showing.
                presenter.getCancelBox(item.id, item.boxId);
                break;
            case R.id.tv_give:
                new GiveBoxDialog(this).showGiveBox(item.id, item.boxId, item.quantity, item.price, item.title, item.desc, item.boxPic);
                break;
            case R.id.tv_open:
                // Quantity is read with the default 1. Exactly 1 opens the single-open dialog; any
                // other count, such as 3, opens the multi dialog with that count.
                int num = DecimalUtils.parseIntOrDefault(item.quantity, 1);
                if (num == 1) {

                    new OpenBoxDialog(this).openBox(item.id, item.boxId, item.boxPic);
                } else {
                    new OpenBoxMultiDialog(this).openBox(item.id, item.boxId, num, item.boxPic, item.title, item.desc, item.price);
                }
                break;
        }
    }

    /**
     * Handles the row buttons of the existing commodity list. Ticking the checkbox is not
     * throttled, but every other button drops fast repeat taps.
     */
    public void onCommodityItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommodityWarehouseBean item = existAdapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_cb://打钩
                toggleItemCheck(item, position);
                break;
            case R.id.tv_pick_up://提货
                if (LoginUtils.isFastClick()) {
                    return;
                }
                Intent pickUpIntent = new Intent(this, PickUpActivity.class);
                // The tapped item goes through collectCheckedSelectable, and the resulting list
                // becomes the "data" extra that PickUpActivity reads in initView. The cast needs
                // that list to be Serializable at runtime.
                pickUpIntent.putExtra("data", (Serializable) existAdapter.collectCheckedSelectable(item));
                startActivity(pickUpIntent);
                break;
            case R.id.tv_give://赠送
                if (LoginUtils.isFastClick()) {
                    return;
                }
                // Give and exchange follow the same pattern, each collecting its list with its own
                // adapter method.
                Intent intent = new Intent(this, GiveActivity.class);
                intent.putExtra("data", (Serializable) existAdapter.collectCheckedPayable(item));
                startActivity(intent);
                break;
            case R.id.tv_exchange://兑换
                if (LoginUtils.isFastClick()) {
                    return;
                }
                Intent exchange = new Intent(this, ExchangeActivity.class);
                exchange.putExtra("data", (Serializable) existAdapter.collectCheckedOrSingle(item));
                startActivity(exchange);
                break;
            case R.id.tv_give_cancel://取消赠送
                if (LoginUtils.isFastClick()) {
                    return;
                }
                // Only the commodity id is sent, and on success onCancelCommoditySuccess reloads
                // the sellable list.
                presenter.cancelCommodity(item.id);
                break;
        }
    }

    /**
     * For pending rows, payFlag 1 opens the payment screen for that carry-goods order with
     * orderType 2. Any other flag opens the order list at tab 0 and sub-tab 0.
     */
    public void onPendingItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommodityWarehouseBean item = pickUpAdapter.getItem(position);
        if (item == null || LoginUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (item.payFlag == 1) {
                    Intent intent = new Intent(this, CommodityPendingPaymentActivity.class);
                    intent.putExtra("addressId", item.addressId);
                    intent.putExtra("orderId", item.carryGoodsOrder);
                    intent.putExtra("orderType", 2);
                    startActivity(intent);
                } else {
                    Intent deliver = new Intent(this, MyOrderActivity.class);
                    deliver.putExtra("page", 0);
                    deliver.putExtra("smPage", 0);
                    startActivity(deliver);
                }
                break;
        }
    }

    @Override
    public void showBoxes(int page, List<BoxWarehouseBean> list) {
        // Worked case: page 1 with 10 rows stores 1, enables load-more if this list shows, and
        // moves the counter to 2. Then page 2 with 4 rows stores 2 and turns load-more off. A null
        // list counts as fewer than ten.
        boxListPage0 = page;
        boolean hasMore = list != null && list.size() >= 10;
        // The flag passed to the adapter is true only for page 1.
        wbExistAdapter.notifyDataChanged(page == 1, list);
        // Load-more belongs to the shared refresh layout, so only the list currently on screen may
        // change it.
        if (tabLayout.getCurrentTab() == 1 && getWbSelectedType() == 0) {
            refreshLayout.setEnableLoadMore(hasMore);
        }
        if (hasMore) {
            boxListPage0++;
        }
    }

    @Override
    public void showBoxesType2(int page, List<BoxWarehouseBean> list) {
        // Same paging as showBoxes, for box sub-type 1.
        boxListPage1 = page;
        boolean hasMore = list != null && list.size() >= 10;
        wbGiveAwayAdapter.notifyDataChanged(page == 1, list);
        if (tabLayout.getCurrentTab() == 1 && getWbSelectedType() == 1) {
            refreshLayout.setEnableLoadMore(hasMore);
        }
        if (hasMore) {
            boxListPage1++;
        }
    }

    @Override
    public void showBoxesType3(int page, List<BoxWarehouseBean> list) {
        // Same paging again, for box sub-type 2.
        boxListPage2 = page;
        boolean hasMore = list != null && list.size() >= 10;
        wbReceiveAdapter.notifyDataChanged(page == 1, list);
        if (tabLayout.getCurrentTab() == 1 && getWbSelectedType() == 2) {
            refreshLayout.setEnableLoadMore(hasMore);
        }
        if (hasMore) {
            boxListPage2++;
        }
    }

    @Override
    public void showSellableGoods(int page, List<CommodityWarehouseBean> list) {
        commodityListPage0 = page;
        boolean hasMore = list != null && list.size() >= 10;
        // Sellable goods go through updateSelection with allView instead of notifyDataChanged; the
        // paging is otherwise the same, for commodity sub-type 0.
        existAdapter.updateSelection(allView, page == 1, list);
        if (tabLayout.getCurrentTab() == 0 && getWcSelectedType() == 0) {
            refreshLayout.setEnableLoadMore(hasMore);
        }
        if (hasMore) {
            commodityListPage0++;
        }
    }

    @Override
    public void showPendingGoods(int page, List<CommodityWarehouseBean> list) {
        // Commodity sub-type 1, shown by pickUpAdapter.
        commodityListPage1 = page;
        boolean hasMore = list != null && list.size() >= 10;
        pickUpAdapter.notifyDataChanged(page == 1, list);
        if (tabLayout.getCurrentTab() == 0 && getWcSelectedType() == 1) {
            refreshLayout.setEnableLoadMore(hasMore);
        }
        if (hasMore) {
            commodityListPage1++;
        }
    }

    @Override
    public void showCommodityType4(int page, List<CommodityWarehouseBean> list) {
        // Commodity sub-type 2.
        commodityListPage2 = page;
        boolean hasMore = list != null && list.size() >= 10;
        exchangeAdapter.notifyDataChanged(page == 1, list);
        if (tabLayout.getCurrentTab() == 0 && getWcSelectedType() == 2) {
            refreshLayout.setEnableLoadMore(hasMore);
        }
        if (hasMore) {
            commodityListPage2++;
        }
    }

    @Override
    public void showTransferGoods(int page, List<CommodityWarehouseBean> list) {
        // Commodity sub-type 3.
        commodityListPage3 = page;
        boolean hasMore = list != null && list.size() >= 10;
        giveAwayAdapter.notifyDataChanged(page == 1, list);
        if (tabLayout.getCurrentTab() == 0 && getWcSelectedType() == 3) {

            refreshLayout.setEnableLoadMore(hasMore);
        }
        if (hasMore) {
            commodityListPage3++;
        }
    }

    @Override
    public void showCommodityType7(int page, List<CommodityWarehouseBean> list) {
        // Commodity sub-type 4.
        commodityListPage4 = page;
        boolean hasMore = list != null && list.size() >= 10;
        receiveAdapter.notifyDataChanged(page == 1, list);
        if (tabLayout.getCurrentTab() == 0 && getWcSelectedType() == 4) {
            refreshLayout.setEnableLoadMore(hasMore);
        }
        if (hasMore) {
            commodityListPage4++;
        }
    }

    @Override
    public void loadWbData(boolean requestNewData, int type) {
        // requestNewData restarts at page 1; otherwise the saved next page is asked for. Any type
        // outside 0 to 2 requests nothing.
        if (type == 0) {
            presenter.loadBoxes(requestNewData ? 1 : boxListPage0);
        } else if (type == 1) {
            presenter.loadBoxesType2(requestNewData ? 1 : boxListPage1);
        } else if (type == 2) {
            presenter.loadBoxesType3(requestNewData ? 1 : boxListPage2);
        }
    }

    @Override
    public void loadWcData(boolean requestNewData, int type) {
        // Same choice for commodity lists; any type outside 0 to 4 requests nothing.
        if (type == 0) {
            presenter.loadSellableGoods(requestNewData ? 1 : commodityListPage0);
        } else if (type == 1) {
            presenter.loadPendingGoods(requestNewData ? 1 : commodityListPage1);
        } else if (type == 2) {
            presenter.loadCommodityType4(requestNewData ? 1 : commodityListPage2);
        } else if (type == 3) {
            presenter.loadTransferGoods(requestNewData ? 1 : commodityListPage3);
        } else if (type == 4) {
            presenter.loadCommodityType7(requestNewData ? 1 : commodityListPage4);
        }
    }

    @Override
    public void onCancelCommoditySuccess(String data) {
        // Reloads sellable goods from page 1, whichever list is showing.
        presenter.loadSellableGoods(1);
    }

    @Override
    public void onCancelBoxSuccess(String data) {
        // Reloads boxes only while box sub-type 0 is the list on screen.
        if (tabLayout.getCurrentTab() == 1 && getWbSelectedType() == 0) {
            presenter.loadBoxes(1);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new WarehousePresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        super.initView();
        ActivityUtils.initStatusBar(this);
        ActivityUtils.setTitleBarPadding(this, findViewById(R.id.rl_title));
        // Unregistering first lets initView run again without a second register, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // Only these three adapters get child-click handlers here.
        existAdapter.setOnItemChildClickListener(this::onCommodityItemChildClick);
        pickUpAdapter.setOnItemChildClickListener(this::onPendingItemChildClick);
        wbExistAdapter.setOnItemChildClickListener(this::onBoxItemChildClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen refetches the visible list from page 1, including after
        // coming back from any screen it opened.
        if (tabLayout.getCurrentTab() == 0) {
            loadWcData(true, getWcSelectedType());
        } else {
            loadWbData(true, getWbSelectedType());
        }
    }

    //现存
    @Override
    public void onWcExistClick(View view) {
        // Repeated taps are dropped for every button here, even closing the tip.
        if (LoginUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_all: //全选
                toggleSelectAll();
                break;
            case R.id.tv_tip_close: //关闭提示
                tipCloseView.setVisibility(View.GONE);
                break;
            case R.id.tv_pick_up: //批量提货
                // Each batch button first checks with its own adapter method and shows a toast
                // when nothing fits. It then collects with a null item and starts the next screen
                // only when the collected list is non-empty.
                if (!existAdapter.hasCheckedItem()) {
                    showToast(getString(R.string.check_pick_up));//请选择	提货商品
                    return;
                }
                List<CommodityWarehouseBean> commodityListPickup = existAdapter.collectCheckedSelectable(null);
                if (commodityListPickup.size() > 0) {

                    Intent intent = new Intent(this, PickUpActivity.class);
                    intent.putExtra("data", (Serializable) commodityListPickup);
                    startActivity(intent);
                }
                break;
            case R.id.tv_give: //批量赠送
                if (!existAdapter.hasCheckedPayable()) {
                    showToast(getString(R.string.check_give));//请选择	赠送商品
                    return;
                }
                List<CommodityWarehouseBean> commodityListGive = existAdapter.collectCheckedPayable(null);

                if (commodityListGive.size() > 0) {
                    Intent intent = new Intent(this, GiveActivity.class);
                    intent.putExtra("data", (Serializable) commodityListGive);
                    startActivity(intent);
                }
                break;
            case R.id.tv_exc:
                if (!existAdapter.hasAnyChecked()) {
                    showToast(getString(R.string.check_exc));//请选择	兑换商品
                    return;
                }
                List<CommodityWarehouseBean> commodityListExchange = existAdapter.collectCheckedOrSingle(null);

                if (commodityListExchange.size() > 0) {
                    Intent intent = new Intent(this, ExchangeActivity.class);
                    intent.putExtra("data", (Serializable) commodityListExchange);
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openBoxEvent(OpenBoxEvent event) {
        // Only type 0 events change counts. reduceBoxQuantity gets the row's orderId and boxId
        // with event.count, and runs on the main thread because it touches the adapter.
        if (event.type == 0) {
            wbExistAdapter.reduceBoxQuantity(event.orderId, event.boxId, event.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pageEvent(OrderTabEvent event) {
        // Switches to the tab and sub-tab named in the event.
        selectTab(event.page, event.smPage);
    }
}
