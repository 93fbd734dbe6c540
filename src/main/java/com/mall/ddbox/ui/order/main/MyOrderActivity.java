/*
 * Drives the order list screen that MyOrderActivity's base builds. It attaches click handling to
 * the five commodity adapters and the three box adapters, and turns each click into either a
 * presenter call or an Intent for a detail or payment screen. The presenter's results come back
 * through the OrderContract.OrderView callbacks below. Each list keeps its own next-page counter:
 * the load callbacks set and advance it, and refreshCommodityPage and refreshBoxPage read it on
 * load-more. Commodity lists use two numberings, one for click handling and success callbacks and
 * another for refresh and tab selection.
 */
package com.mall.ddbox.ui.order.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.bean.order.OrderCommodityBean;
import com.mall.ddbox.bean.order.OrderItemBean;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.ui.order.box.BoxPendingPaymentActivity;
import com.mall.ddbox.ui.order.boxsuc.OrderBoxSucActivity;
import com.mall.ddbox.ui.order.commodity.CommodityPendingPaymentActivity;
import com.mall.ddbox.ui.order.commoditysuc.OrderCommoditySucActivity;
import com.mall.ddbox.ui.order.payall.OrderPayAllActivity;
import com.mall.ddbox.ui.order.receipt.OrderPendingDeliverActivity;
import com.mall.ddbox.ui.order.receipt.OrderPendingReceiptActivity;

import java.util.List;

import app.order.OrderContract;
import app.order.OrderPresenterImpl;

import app.util2.ActivityUtils;
import app.util2.DecimalUtils;

/**
 * 我的订单页面
 */
public class MyOrderActivity extends MyOrderBaseActivity<OrderPresenterImpl> implements OrderContract.OrderView {

    /**
     * Next page to request for each commodity list on load-more. A load callback sets it to the
     * page just delivered and adds one when that page came back full (10 or more entries), so it
     * stays on the delivered page once the list has run out.
     */
    public int commodityAllPage = 1;
    public int commodityPaymentPage = 1;
    public int commodityDeliverPage = 1;
    public int commodityReceiptPage = 1;
    public int commodityCompletedPage = 1;

    /**
     * Per-list page counters for the three box lists, used the same way as the commodity counters.
     */
    public int boxAllPage = 1;
    public int boxPaymentPage = 1;
    public int boxCompletedPage = 1;

    /**
     * super.initView() must run first. It creates the adapters these listeners are attached to,
     * so reversing the order would dereference null adapters.
     */
    @Override
    public void initView() {
        super.initView();
        ActivityUtils.initStatusBar(this);

        ActivityUtils.setTitleBarPadding(this, findViewById(R.id.rl_title));

        // 数据列表
        commodityAllAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onCommodityChildClick(view, commodityAllAdapter.getItem(position), 0));
        // The third argument is the tab number passed on to presenter actions: 0 all, 1 awaiting
        // payment, 2 awaiting delivery, 3 awaiting receipt, 4 completed. This differs from the
        // numbering used by refreshCommodityPage and getCommodityTabIndex, where 2 is receipt, 3
        // completed and 4 delivery.
        commodityPaymentAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onCommodityChildClick(view, commodityPaymentAdapter.getItem(position), 1));
        commodityDeliverAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onCommodityChildClick(view, commodityDeliverAdapter.getItem(position), 2));
        commodityReceiptAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onCommodityChildClick(view, commodityReceiptAdapter.getItem(position), 3));
        commodityCompletedAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onCommodityChildClick(view, commodityCompletedAdapter.getItem(position), 4));

        // 数据列表
        boxAllAdapter.setOnItemClickListener((adapter, view, position) ->
                onBoxItemClick(boxAllAdapter.getItem(position)));
        // Box rows get two listeners: a whole-row listener that opens the detail screen and a
        // child listener for the two buttons. Box tab numbers (0 all, 1 awaiting payment, 2
        // completed) are the same as those refreshBoxPage uses.
        boxAllAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onBoxChildClick(view, boxAllAdapter.getItem(position), 0));
        boxPaymentAdapter.setOnItemClickListener((adapter, view, position) ->
                onBoxItemClick(boxPaymentAdapter.getItem(position)));
        boxPaymentAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onBoxChildClick(view, boxPaymentAdapter.getItem(position), 1));
        boxCompletedAdapter.setOnItemClickListener((adapter, view, position) ->
                onBoxItemClick(boxCompletedAdapter.getItem(position)));
        boxCompletedAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onBoxChildClick(view, boxCompletedAdapter.getItem(position), 2));
    }

    @Override
    public void initPresenter() {
        presenter = new OrderPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 of whichever list is showing, so returning from a payment, detail or
        // warehouse screen shows current statuses. Top tab 0 is the commodity page.
        if (tabLayout.getCurrentTab() == 0) {
            refreshCommodityPage(true, getCommodityTabIndex());
        } else {
            refreshBoxPage(true, getBoxTabIndex());
        }
    }

    public void onCommodityChildClick(View view, OrderCommodityBean item, int commodityTabType) {
        // A click with no item does nothing. Beyond that, only the row body and the two buttons
        // react, and any other child id is ignored.
        if (item == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.rv_item) {
            onCommodityItemClick(commodityTabType, item);
        } else if (id == R.id.tv_btn0) {
            onCommodityButton0Click(commodityTabType, item);
        } else if (id == R.id.tv_btn1) {
            onCommodityButton1Click(commodityTabType, item);
        }
    }

    public void onCommodityItemClick(int commodityTabType, OrderCommodityBean bean) {
        // payStatus picks the screen: 1 pending payment, 2 pending delivery, 8 pending receipt, 5
        // completed. Any other status opens nothing.
        int payStatus = bean.payStatus;
        if (payStatus == 1) {
            openCommodityPendingPayment(bean);
        } else if (payStatus == 2) {
            openPendingDeliver(bean);
        } else if (payStatus == 8) {
            openPendingReceipt(bean);
        } else if (payStatus == 5) {
            openCommoditySuc(bean);
        }
    }

    public void onCommodityButton0Click(int commodityTabType, OrderCommodityBean bean) {
        // For status 1 the first button cancels payment, and for 5 it deletes the order. Both go
        // to the presenter with the platform order number and the tab number, and
        // onCancelPaySuccess and onDeleteSuccess take a tab number in that same numbering. For 2
        // and 8 it opens the same screens as a row tap.
        int payStatus = bean.payStatus;
        if (payStatus == 1) {
            presenter.cancelPay(commodityTabType, bean.platformOrder);
        } else if (payStatus == 2) {
            openPendingDeliver(bean);
        } else if (payStatus == 8) {
            openPendingReceipt(bean);
        } else if (payStatus == 5) {
            presenter.deleteOrder(commodityTabType, bean.platformOrder);
        }
    }

    public void onCommodityButton1Click(int commodityTabType, OrderCommodityBean bean) {
        // Status 1 starts payment, and 8 confirms receipt through the presenter with both the
        // platform order number and bean.id. Status 5 opens the completed screen, and status 2 has
        // no second-button action.
        int payStatus = bean.payStatus;
        if (payStatus == 1) {
            payCommodityOrder(bean);
        } else if (payStatus == 8) {
            presenter.receiveOrder(commodityTabType, bean.platformOrder, bean.id);
        } else if (payStatus == 5) {
            openCommoditySuc(bean);
        }
    }

    public void onBoxItemClick(OrderBoxBean bean) {
        // The whole bean goes to the next screen as the "orderBoxBean" extra: the unpaid screen
        // for payStatus 1, the completed screen for 2. Other statuses do nothing.
        int payStatus = bean.payStatus;
        if (payStatus == 1) {
            // 未付款订单
            Intent intent = new Intent(this, BoxPendingPaymentActivity.class);
            intent.putExtra("orderBoxBean", bean);
            startActivity(intent);
        } else if (payStatus == 2) {
            // 已完成订单
            Intent intent = new Intent(this, OrderBoxSucActivity.class);
            intent.putExtra("orderBoxBean", bean);
            startActivity(intent);
        }
    }

    public void onBoxChildClick(View view, OrderBoxBean bean, int boxTabType) {
        if (bean == null) {
            return;
        }

        // Row taps are handled by onBoxItemClick, so only the two buttons matter here. Box actions
        // address the order by bean.id, while commodity actions use the platform order number.
        int id = view.getId();
        if (id == R.id.tv_btn0) {
            int payStatus = bean.payStatus;
            if (payStatus == 1) {
                presenter.cancelBoxOption(boxTabType, bean.id);
            } else if (payStatus == 2) {
                presenter.deleteBoxOption(boxTabType, bean.id);
            }
        } else if (id == R.id.tv_btn1) {
            int payStatus = bean.payStatus;
            if (payStatus == 1) {
                payBoxOrder(bean);
            } else if (payStatus == 2) {
                // A completed box's second button opens the warehouse screen on page 1, sub-page
                // 0, and finishes this activity, so going back does not return to the order list.
                Intent intent = new Intent(this, WarehouseActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("smPage", 0);
                startActivity(intent);
                finish();
            }
        }

    }

    // 打开商品确认支付页面
    public void openCommodityPendingPayment(OrderCommodityBean bean) {
        // A pending-payment commodity order is identified by its platform order number together
        // with its address id.
        Intent intent = new Intent(this, CommodityPendingPaymentActivity.class);
        intent.putExtra("addressId", bean.addressId);
        intent.putExtra("orderType", 0);
        intent.putExtra("orderId", bean.platformOrder);
        startActivity(intent);
    }

    // 打开商品待发货页面
    public void openPendingDeliver(OrderCommodityBean bean) {
        Intent intent = new Intent(this, OrderPendingDeliverActivity.class);
        intent.putExtra("addressId", bean.addressId);
        intent.putExtra("orderId", bean.platformOrder);

        List<OrderItemBean> commodityList = bean.commodityList;
        // The item id is added only when the order holds exactly one commodity. A null list or
        // several commodities send only the address and order number.
        if (commodityList != null && commodityList.size() == 1) {
            intent.putExtra("id", bean.id);
        }

        startActivity(intent);
    }

    // 打开商品待收货页面
    public void openPendingReceipt(OrderCommodityBean bean) {
        Intent intent = new Intent(this, OrderPendingReceiptActivity.class);
        intent.putExtra("addressId", bean.addressId);
        intent.putExtra("orderId", bean.platformOrder);

        List<OrderItemBean> commodityList = bean.commodityList;
        // Same single-commodity rule as openPendingDeliver.
        if (commodityList != null && commodityList.size() == 1) {
            intent.putExtra("id", bean.id);
        }

        startActivity(intent);
    }

    // 打开商品已完成页面
    public void openCommoditySuc(OrderCommodityBean bean) {
        Intent intent = new Intent(this, OrderCommoditySucActivity.class);
        intent.putExtra("addressId", bean.addressId);
        intent.putExtra("orderId", bean.platformOrder);
        startActivity(intent);
    }

    // 支付商品订单
    public void payCommodityOrder(OrderCommodityBean bean) {
        Intent intent = new Intent(this, OrderPayAllActivity.class);
        intent.putExtra("orderType", 0);
        intent.putExtra("orderId", bean.platformOrder);
        // Amount and the three time values (service, end and system time) are forwarded as-is from
        // the bean for the payment screen.
        intent.putExtra("payMoney", bean.totalPrice);
        intent.putExtra("serviceTime", bean.mServiceTime);
        intent.putExtra("endTime", bean.mEndTime);
        intent.putExtra("systemTime", bean.mSystemTime);

        // payWay is parsed with 0 as the default. A previously chosen method is forwarded only
        // together with non-empty order info. For example, "2" with non-empty orderInfo adds
        // payWay=2 and orderInfo, while a payWay that yields 0 or an empty orderInfo adds neither.
        int wayInt = DecimalUtils.parseIntOrDefault(bean.payWay, 0);
        if (wayInt != 0 && !TextUtils.isEmpty(bean.orderInfo)) {
            intent.putExtra("payWay", wayInt);
            intent.putExtra("orderInfo", bean.orderInfo);
        }

        startActivity(intent);
    }

    // 支付盲盒订单
    public void payBoxOrder(OrderBoxBean bean) {
        Intent intent = new Intent(this, OrderPayAllActivity.class);
        // Sends the same orderType 0 as a commodity payment; the extra boxId is what sets it
        // apart.
        intent.putExtra("orderType", 0);
        intent.putExtra("orderId", bean.platformOrder);
        intent.putExtra("payMoney", bean.totalPrice);
        intent.putExtra("serviceTime", bean.mServiceTime);
        intent.putExtra("endTime", bean.mEndTime);
        intent.putExtra("systemTime", bean.mSystemTime);
        intent.putExtra("boxId", bean.boxId);

        // Same rule as payCommodityOrder, except the box's remark field travels as orderInfo.
        int wayInt = DecimalUtils.parseIntOrDefault(bean.payWay, 0);
        if (wayInt != 0 && !TextUtils.isEmpty(bean.remark)) {
            intent.putExtra("payWay", wayInt);
            intent.putExtra("orderInfo", bean.remark);
        }

        startActivity(intent);
    }

    @Override
    public void refreshCommodityPage(boolean refresh, int index) {
        // With refresh false it requests the stored next page; with refresh true it always
        // requests page 1. Indices follow getCommodityTabIndex (0 all, 1 unpaid, 2 receipt, 3
        // completed, 4 delivery), and any other value sends no request.
        if (!refresh) {
            if (index == 0) {
                presenter.loadOrders(commodityAllPage);
            } else if (index == 1) {
                presenter.loadUnpaidOrders(commodityPaymentPage);
            } else if (index == 4) {
                presenter.loadDeliverOrders(commodityDeliverPage);
            } else if (index == 2) {
                presenter.loadReceiptOrders(commodityReceiptPage);
            } else if (index == 3) {
                presenter.loadCompletedOrders(commodityCompletedPage);
            }
        } else {
            if (index == 0) {
                presenter.loadOrders(1);
            } else if (index == 1) {
                presenter.loadUnpaidOrders(1);
            } else if (index == 4) {
                presenter.loadDeliverOrders(1);
            } else if (index == 2) {
                presenter.loadReceiptOrders(1);
            } else if (index == 3) {
                presenter.loadCompletedOrders(1);
            }
        }
    }

    @Override
    public void refreshBoxPage(boolean refresh, int index) {
        // Box counterpart of refreshCommodityPage: 0 all, 1 pending, 2 recycled/completed. Other
        // indices send nothing.
        if (!refresh) {
            if (index == 0) {
                presenter.loadBoxList(boxAllPage);
            } else if (index == 1) {
                presenter.loadPendingBoxes(boxPaymentPage);
            } else if (index == 2) {
                presenter.loadRecycledBoxes(boxCompletedPage);
            }
        } else {
            if (index == 0) {
                presenter.loadBoxList(1);
            } else if (index == 1) {
                presenter.loadPendingBoxes(1);
            } else if (index == 2) {
                presenter.loadRecycledBoxes(1);
            }
        }
    }

    @Override
    public void onCancelPaySuccess(int tabIndex) {
        // tabIndex follows the click numbering from initView. So 2 reloads delivery orders from
        // page 1, whereas refreshCommodityPage(true, 2) would load receipt orders.
        if (tabIndex == 0) {
            presenter.loadOrders(1);
        } else if (tabIndex == 1) {
            presenter.loadUnpaidOrders(1);
        } else if (tabIndex == 2) {
            presenter.loadDeliverOrders(1);
        } else if (tabIndex == 3) {
            presenter.loadReceiptOrders(1);
        } else if (tabIndex == 4) {
            presenter.loadCompletedOrders(1);
        }
    }

    @Override
    public void onDeleteSuccess(int tabIndex) {
        // A delete reloads the same list from page 1 as a cancelled payment does.
        onCancelPaySuccess(tabIndex);
    }

    @Override
    public void onBoxCancelled(int index) {
        // Box numbering is identical here and in refreshBoxPage, so a cancelled box reloads the
        // list it was clicked in.
        if (index == 0) {
            presenter.loadBoxList(1);
        } else if (index == 1) {
            presenter.loadPendingBoxes(1);
        } else if (index == 2) {
            presenter.loadRecycledBoxes(1);
        }
    }

    @Override
    public void onBoxDeleted(int index) {
        // A deleted box reloads its list exactly as a cancelled one does.
        onBoxCancelled(index);
    }

    @Override
    public void onReceiveSuccess(int index) {
        // A confirmed receipt reloads the list by the same click numbering as a cancelled payment.
        onCancelPaySuccess(index);
    }

    @Override
    public void onOrdersLoaded(int page, int pageSize, List<OrderCommodityBean> list) {
        commodityAllPage = page;
        // Unlike the other load callbacks, fullness is judged from the pageSize argument, not from
        // the list size. For example, page 1 with pageSize 10 sets the counter to 2, while
        // pageSize 6 leaves it at 1 and turns load-more off.
        boolean hasMore = pageSize >= 10;

        // The flag is true only for page 1.
        commodityAllAdapter.notifyDataChanged(commodityAllPage == 1, list);
        // One refresh layout serves every list, so load-more is toggled only when this list is the
        // one on screen. A late reply for a hidden list leaves the layout alone.
        if (tabLayout.getCurrentTab() == 0 && getCommodityTabIndex() == 0) {
            refreshLayout.setEnableLoadMore(hasMore);
        }

        if (hasMore) {
            commodityAllPage++;
        }
    }

    @Override
    public void onUnpaidLoaded(int page, List<OrderCommodityBean> list) {
        commodityPaymentPage = page;
        // A null list counts as not full. For example, 10 entries on page 3 move the counter to 4,
        // while 9 entries leave it at 3 and disable load-more if this list is visible.
        boolean hasMore = (list != null && list.size() >= 10);

        commodityPaymentAdapter.notifyDataChanged(commodityPaymentPage == 1, list);
        if (tabLayout.getCurrentTab() == 0 && getCommodityTabIndex() == 1) {
            refreshLayout.setEnableLoadMore(hasMore);
        }

        if (hasMore) {
            commodityPaymentPage++;
        }
    }

    @Override
    public void onDeliverLoaded(int page, List<OrderCommodityBean> list) {
        commodityDeliverPage = page;
        boolean hasMore = (list != null && list.size() >= 10);

        commodityDeliverAdapter.notifyDataChanged(commodityDeliverPage == 1, list);
        // The delivery list is sub-tab 4 in the refresh numbering.
        if (tabLayout.getCurrentTab() == 0 && getCommodityTabIndex() == 4) {
            refreshLayout.setEnableLoadMore(hasMore);
        }

        if (hasMore) {
            commodityDeliverPage++;
        }
    }

    @Override
    public void onReceiptLoaded(int page, List<OrderCommodityBean> list) {
        commodityReceiptPage = page;
        boolean hasMore = (list != null && list.size() >= 10);

        commodityReceiptAdapter.notifyDataChanged(commodityReceiptPage == 1, list);
        // The receipt list is sub-tab 2 in the refresh numbering.
        if (tabLayout.getCurrentTab() == 0 && getCommodityTabIndex() == 2) {
            refreshLayout.setEnableLoadMore(hasMore);
        }

        if (hasMore) {
            commodityReceiptPage++;
        }
    }

    @Override
    public void onCompletedLoaded(int page, List<OrderCommodityBean> list) {
        commodityCompletedPage = page;
        boolean hasMore = (list != null && list.size() >= 10);

        commodityCompletedAdapter.notifyDataChanged(commodityCompletedPage == 1, list);
        // The completed list is sub-tab 3 in the refresh numbering.
        if (tabLayout.getCurrentTab() == 0 && getCommodityTabIndex() == 3) {
            refreshLayout.setEnableLoadMore(hasMore);
        }

        if (hasMore) {
            commodityCompletedPage++;
        }
    }

    @Override
    public void onBoxesLoaded(int page, List<OrderBoxBean> list) {
        boxAllPage = page;
        boolean hasMore = (list != null && list.size() >= 10);

        boxAllAdapter.notifyDataChanged(boxAllPage == 1, list);
        // Box lists are checked against top tab 1, the box page.
        if (tabLayout.getCurrentTab() == 1 && getBoxTabIndex() == 0) {
            refreshLayout.setEnableLoadMore(hasMore);
        }

        if (hasMore) {
            boxAllPage++;
        }
    }

    @Override
    public void onPendingBoxesLoaded(int page, List<OrderBoxBean> list) {
        boxPaymentPage = page;
        boolean hasMore = (list != null && list.size() >= 10);

        boxPaymentAdapter.notifyDataChanged(boxPaymentPage == 1, list);
        if (tabLayout.getCurrentTab() == 1 && getBoxTabIndex() == 1) {
            refreshLayout.setEnableLoadMore(hasMore);
        }

        if (hasMore) {
            boxPaymentPage++;
        }
    }

    @Override
    public void onRecycledBoxesLoaded(int page, List<OrderBoxBean> list) {
        boxCompletedPage = page;
        boolean hasMore = (list != null && list.size() >= 10);

        boxCompletedAdapter.notifyDataChanged(boxCompletedPage == 1, list);
        if (tabLayout.getCurrentTab() == 1 && getBoxTabIndex() == 2) {
            refreshLayout.setEnableLoadMore(hasMore);
        }

        if (hasMore) {
            boxCompletedPage++;
        }
    }

}
