/*
 * Implements the order presenter. Each request goes through subscribeWithHandler with an
 * HttpSubscriber whose _onNext reshapes the response and hands it to the view held by
 * BasePresenter. List loaders ask for pages of 10 with a status filter string. Box results have
 * their price multiplied by quantity, and the countdown lists also get their server and end times
 * parsed to milliseconds next to the current device time. Mutating calls show loading in _onStart
 * and hide it on both success and error, with the error message shown as a toast. The mixed order
 * list also splits some multi-item orders into one row per item.
 */
package app.order;

import android.text.TextUtils;

import com.google.gson.JsonNull;
import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.bean.order.OrderCommodityBean;
import com.mall.ddbox.bean.order.OrderItemBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

import app.util2.DateUtils;
import app.util2.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenterImpl extends BasePresenter<OrderContract.OrderView> implements OrderContract.OrderPresenter {

    @Override
    public void loadBoxList(int page) {
        subscribeWithHandler(HttpManager.getApi().getBoxOrders(
                page, 10, "1,2"), new HttpSubscriber<List<OrderBoxBean>>() {
            @Override public void _onNext(List<OrderBoxBean> orders) {
                super._onNext(orders);
                if (orders != null && orders.size() > 0) {
                    // Taken once per response, so every item shares the same device-time
                    // reference.
                    long systemTime = System.currentTimeMillis();
                    for (OrderBoxBean box : orders) {
                        // The beans are changed in place. If price or quantity is empty, the price
                        // stays as sent.
                        if (!TextUtils.isEmpty(box.price) && !TextUtils.isEmpty(box.quantity)) {
                            //price: 多个魔盒的时候 要 乘数量
                            box.price = DecimalUtils.multiplyScaleDown(box.price, box.quantity, 2);
                        }
                        // Both timestamps must match this pattern to be parsed.
                        box.mServiceTime = DateUtils.parseToMillis(box.updateTime, "yyyy-MM-dd HH:mm:ss");
                        box.mEndTime = DateUtils.parseToMillis(box.payEndTime, "yyyy-MM-dd HH:mm:ss");
                        box.mSystemTime = systemTime;
                    }
                }
                view.onBoxesLoaded(page, orders);
            }
        });
    }

    @Override
    public void cancelBoxOption(int page, String boxOptionId) {
        // Uses the same endpoint as deleteBoxOption and differs only in the second argument, 7
        // here and 6 there.
        subscribeWithHandler(HttpManager.getApi().getBoxOption(boxOptionId, 7), new HttpSubscriber<JsonNull>() {
            @Override public void _onNext(JsonNull jsonObject) {
                super._onNext(jsonObject);
                // Hides the loading indicator that _onStart showed, then confirms with a toast
                // before the view refreshes the page.
                view.hideLoading();
                view.showToast("取消成功");
                view.onBoxCancelled(page);
            }

            @Override
            public void _onError(String message, int httpCode) {
                super._onError(message, httpCode);
                view.hideLoading();
                // On failure no view callback runs, so the list keeps its current state.
                view.showToast(message);
            }

            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }
        });
    }

    @Override
    public void deleteBoxOption(int page, String boxOptionId) {
        subscribeWithHandler(HttpManager.getApi().getBoxOption(boxOptionId, 6), new HttpSubscriber<JsonNull>() {
            @Override public void _onNext(JsonNull jsonObject) {
                super._onNext(jsonObject);
                view.hideLoading();
                view.showToast("删除成功");
                view.onBoxDeleted(page);
            }

            @Override
            public void _onError(String message, int httpCode) {
                super._onError(message, httpCode);
                view.hideLoading();
                view.showToast(message);
            }

            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }
        });
    }

    @Override
    public void loadOrders(int page) {
        // Mixed order list with status filter "1,2,5,8". The first pass annotates each record and
        // the second pass flattens it into the list that is displayed.
        subscribeWithHandler(HttpManager.getApi().getOrderList(
                page, 10, "1,2,5,8"), new HttpSubscriber<List<OrderCommodityBean>>() {
            @Override public void _onNext(List<OrderCommodityBean> commodities) {
                super._onNext(commodities);
                if (commodities != null && commodities.size() > 0) {
                    // The count is taken before splitting. For example, 3 orders where one holds 2
                    // split items give count 3 but a list of 4.
                    int count = commodities.size();
                    long systemTime = System.currentTimeMillis();
                    for (OrderCommodityBean commodity : commodities) {
                        // Unpaid orders (payStatus 1) get countdown times and are never split.
                        if (commodity.payStatus == 1) {
                            commodity.mServiceTime = DateUtils.parseToMillis(
                                    commodity.currentTime, "yyyy-MM-dd HH:mm:ss");
                            commodity.mEndTime = DateUtils.parseToMillis(
                                    commodity.payEndTime, "yyyy-MM-dd HH:mm:ss");
                            commodity.mSystemTime = systemTime;
                        } else {
                            // Only orders with more than one item are checked. If mSplicing is
                            // already set, the scan is skipped.
                            if (commodity.commodityList != null
                                    && commodity.commodityList.size() > 1) {
                                // split when any sub item has status 2, 5 or 8
                                if (!commodity.mSplicing) {
                                    for (OrderItemBean item : commodity.commodityList) {
                                        // The first item with one of these statuses marks the
                                        // whole order. Every item is then split out, including
                                        // items with other statuses.
                                        if (item.payStatus == 2
                                                || item.payStatus == 5
                                                || item.payStatus == 8) {
                                            commodity.mSplicing = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Kept in server order, and each split order's rows stay in its item order.
                    List<OrderCommodityBean> newOrders = new ArrayList<>();
                    for (OrderCommodityBean commodity : commodities) {
                        if (commodity.mSplicing) {
                            //拼拆分
                            splitCommodities(newOrders, commodity, commodity.commodityList);
                        } else {
                            //不拼
                            newOrders.add(commodity);
                        }
                    }
                    view.onOrdersLoaded(page, count, newOrders);
                } else {
                    // An empty or null response reports a total of 0 and passes the original list,
                    // which may be null.
                    view.onOrdersLoaded(page, 0, commodities);
                }
            }
        });
    }

    /**
     * Adds one copy of commodity per item, with payStatus and id taken from that item and a
     * one-item list. For example, items A (status 2) and B (status 5) become two rows, with ids A
     * and B.
     */
    private void splitCommodities(List<OrderCommodityBean> newCommodities,
                                  OrderCommodityBean commodity, List<OrderItemBean> items) {
        for (OrderItemBean item : items) {
            OrderCommodityBean newCommodity = new OrderCommodityBean();
            newCommodity.copy(commodity);
            newCommodity.payStatus = item.payStatus;
            newCommodity.id = item.id;
            List<OrderItemBean> itemList = new ArrayList<>();
            itemList.add(item);
            newCommodity.setNewCommodityList(itemList);
            newCommodities.add(newCommodity);
        }
    }

    @Override
    public void loadRecycledBoxes(int page) {
        // Status filter "2". Only the price is scaled and no time fields are set.
        subscribeWithHandler(HttpManager.getApi().getBoxOrders(
                page, 10, "2"), new HttpSubscriber<List<OrderBoxBean>>() {
            @Override public void _onNext(List<OrderBoxBean> orders) {
                super._onNext(orders);
                if (orders != null && orders.size() > 0) {
                    for (OrderBoxBean box : orders) {
                        if (!TextUtils.isEmpty(box.price) && !TextUtils.isEmpty(box.quantity)) {
                            //price: 多个魔盒的时候 要 乘数量
                            box.price = DecimalUtils.multiplyScaleDown(box.price, box.quantity, 2);
                        }
                    }
                }
                view.onRecycledBoxesLoaded(page, orders);
            }
        });
    }

    @Override
    public void loadPendingBoxes(int page) {
        // Status filter "1". Price and time fields are set the same way as in loadBoxList.
        subscribeWithHandler(HttpManager.getApi().getBoxOrders(
                page, 10, "1"), new HttpSubscriber<List<OrderBoxBean>>() {
            @Override public void _onNext(List<OrderBoxBean> orders) {
                super._onNext(orders);
                if (orders != null && orders.size() > 0) {
                    long systemTime = System.currentTimeMillis();
                    for (OrderBoxBean box : orders) {
                        if (!TextUtils.isEmpty(box.price) && !TextUtils.isEmpty(box.quantity)) {
                            //price: 多个魔盒的时候 要 乘数量
                            box.price = DecimalUtils.multiplyScaleDown(box.price, box.quantity, 2);
                        }
                        box.mServiceTime = DateUtils.parseToMillis(box.updateTime, "yyyy-MM-dd HH:mm:ss");
                        box.mEndTime = DateUtils.parseToMillis(box.payEndTime, "yyyy-MM-dd HH:mm:ss");
                        box.mSystemTime = systemTime;
                    }
                }
                view.onPendingBoxesLoaded(page, orders);
            }
        });
    }

    @Override
    public void loadReceiptOrders(int page) {
        // Status filter "8".
        subscribeWithHandler(HttpManager.getApi().getOrderList(
                page, 10, "8"), new HttpSubscriber<List<OrderCommodityBean>>() {
            @Override public void _onNext(List<OrderCommodityBean> orders) {
                super._onNext(orders);
                // Receipt, deliver and completed lists are passed through without timestamps or
                // splitting.
                view.onReceiptLoaded(page, orders);
            }
        });
    }

    @Override
    public void cancelPay(int page, String orderNumber) {
        // The dialog-style flow matches cancelBoxOption, but the call takes only the order number.
        subscribeWithHandler(HttpManager.getApi().getCommodityCancelPay(orderNumber), new HttpSubscriber<JsonNull>() {
            @Override public void _onNext(JsonNull jsonObject) {
                super._onNext(jsonObject);
                view.hideLoading();
                view.showToast("取消成功");
                view.onCancelPaySuccess(page);
            }

            @Override
            public void _onError(String message, int httpCode) {
                super._onError(message, httpCode);
                view.hideLoading();
                view.showToast(message);
            }

            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }
        });
    }

    @Override
    public void loadUnpaidOrders(int page) {
        // Status filter "1". Unlike loadOrders, every record gets time fields without checking
        // payStatus, and nothing is split.
        subscribeWithHandler(HttpManager.getApi().getOrderList(
                page, 10, "1"), new HttpSubscriber<List<OrderCommodityBean>>() {
            @Override public void _onNext(List<OrderCommodityBean> commodities) {
                super._onNext(commodities);
                if (commodities != null && commodities.size() > 0) {
                    long systemTime = System.currentTimeMillis();
                    for (OrderCommodityBean commodity : commodities) {
                        commodity.mServiceTime = DateUtils.parseToMillis(
                                commodity.currentTime, "yyyy-MM-dd HH:mm:ss");
                        commodity.mEndTime = DateUtils.parseToMillis(
                                commodity.payEndTime, "yyyy-MM-dd HH:mm:ss");
                        commodity.mSystemTime = systemTime;
                    }
                }
                view.onUnpaidLoaded(page, commodities);
            }
        });
    }

    @Override
    public void receiveOrder(int page, String orderNumber, String commodityId) {
        // On success no toast is shown, only hideLoading and the callback.
        subscribeWithHandler(HttpManager.getApi().getCommodityOrderReceive(
                orderNumber, commodityId), new HttpSubscriber<JsonNull>() {
            @Override public void _onNext(JsonNull jsonObject) {
                super._onNext(jsonObject);
                view.hideLoading();
                view.onReceiveSuccess(page);
            }

            @Override
            public void _onError(String message, int httpCode) {
                super._onError(message, httpCode);
                view.hideLoading();
                view.showToast(message);
            }

            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }
        });
    }

    @Override
    public void loadDeliverOrders(int page) {
        // Status filter "2".
        subscribeWithHandler(HttpManager.getApi().getOrderList(
                page, 10, "2"), new HttpSubscriber<List<OrderCommodityBean>>() {
            @Override public void _onNext(List<OrderCommodityBean> orders) {
                super._onNext(orders);
                view.onDeliverLoaded(page, orders);
            }
        });
    }

    @Override
    public void loadCompletedOrders(int page) {
        // Status filter "5".
        subscribeWithHandler(HttpManager.getApi().getOrderList(
                page, 10, "5"), new HttpSubscriber<List<OrderCommodityBean>>() {
            @Override public void _onNext(List<OrderCommodityBean> orders) {
                super._onNext(orders);
                view.onCompletedLoaded(page, orders);
            }
        });
    }

    @Override
    public void deleteOrder(int page, String orderNumber) {
        // As with receiveOrder, a successful delete shows no toast; only failures show the server
        // message.
        subscribeWithHandler(HttpManager.getApi().getCommodityDeleteOrder(orderNumber), new HttpSubscriber<JsonNull>() {
            @Override public void _onNext(JsonNull jsonObject) {
                super._onNext(jsonObject);
                view.hideLoading();
                view.onDeleteSuccess(page);
            }

            @Override
            public void _onError(String message, int httpCode) {
                super._onError(message, httpCode);
                view.hideLoading();
                view.showToast(message);
            }

            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }
        });
    }

}
