package stubserver;

import com.mall.ddbox.bean.base.PayOrderBean;
import com.mall.ddbox.bean.base.PayWxResult;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.bean.order.OrderCommodityBean;
import com.mall.ddbox.bean.order.OrderItemBean;
import com.mall.ddbox.bean.pay.PayChannelBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The user's orders: goods (pick-up) orders and box orders listed by payStatus, a goods order's
 * detail, cancel, delete and confirm receipt, a box order's cancel / delete, the pay channels and
 * the pay request. A pay request asks the chosen channel for its parameters; the order stays unpaid
 * (no payment provider answers here). Nothing here ships an order: a test moves it on itself.
 */
public class OrderModule {

    public static void register(StubServer server) {
        server.route("config/v1/buy/channel", call -> StubServer.ok(channels(call.store())));
        server.route("order/v1/own/commodity/list", call -> {
            Store store = call.store();
            Store.User user = call.user();
            List<String> statuses = Arrays.asList(call.param("payStatus") == null ? new String[0] : call.param("payStatus").split(","));
            List<OrderCommodityBean> list = new ArrayList<>();
            for (Store.GoodsOrder order : Store.newestFirst(store.goodsOrders)) {
                if (order.userId.equals(user.id) && statuses.contains(String.valueOf(order.payStatus))) {
                    list.add(goodsOrder(store, order));
                }
            }
            return StubServer.ok(call.page(list));
        });
        server.route("order/v1/own/commodity/box/list", call -> {
            Store store = call.store();
            Store.User user = call.user();
            List<String> statuses = Arrays.asList(call.param("payStatus") == null ? new String[0] : call.param("payStatus").split(","));
            List<OrderBoxBean> list = new ArrayList<>();
            for (Store.BoxOrder order : Store.newestFirst(store.boxOrders)) {
                if (order.userId.equals(user.id) && statuses.contains(String.valueOf(order.payStatus))) {
                    list.add(boxOrder(store, order));
                }
            }
            return StubServer.ok(call.page(list));
        });
        server.route("order/v1/own/commodity/detail", call -> {
            Store store = call.store();
            Store.GoodsOrder order = goodsOrder(store, call.user(), call.param("platformOrder"));
            return StubServer.ok(detail(store, order, call.param("addressId"), call.param("id")));
        });
        server.route("order/v1/own/commodity/cancel", call -> {
            Store store = call.store();
            Store.GoodsOrder order = goodsOrder(store, call.user(), call.param("platformOrder"));
            if (order.payStatus != 1) {
                throw new StubServer.Failure("1", "订单已支付，不能取消");
            }
            for (String itemId : order.itemIds) {
                for (Store.OwnedGoods goods : store.ownedGoods) {
                    if (goods.id.equals(itemId)) {
                        goods.status = 1;
                        goods.payFlag = 0;
                        goods.carryGoodsOrder = null;
                        goods.addressId = null;
                    }
                }
            }
            store.goodsOrders.remove(order);
            return StubServer.ok(null);
        });
        server.route("order/v1/own/commodity/delete", call -> {
            Store store = call.store();
            Store.GoodsOrder order = goodsOrder(store, call.user(), call.param("platformOrder"));
            if (order.payStatus != 5) {
                throw new StubServer.Failure("1", "订单未完成，不能删除");
            }
            store.goodsOrders.remove(order);
            return StubServer.ok(null);
        });
        server.route("order/v1/own/commodity/receive", call -> {
            Store store = call.store();
            Store.GoodsOrder order = goodsOrder(store, call.user(), call.param("platformOrder"));
            if (order.payStatus != 8) {
                throw new StubServer.Failure("1", "订单未发货");
            }
            String id = call.param("id");
            if (id == null || id.isEmpty() || id.equals(order.id)) {
                order.receivedIds = new ArrayList<>(order.itemIds);
            } else if (order.itemIds.contains(id)) {
                if (!order.receivedIds.contains(id)) {
                    order.receivedIds.add(id);
                }
            } else {
                throw new StubServer.Failure("1", "商品不存在");
            }
            if (order.receivedIds.containsAll(order.itemIds)) {
                order.payStatus = 5;
            }
            return StubServer.ok(null);
        });
        server.route("order/v1/own/commodity/box/option", call -> {
            Store store = call.store();
            Store.User user = call.user();
            int payStatus = call.intParam("payStatus", 0);
            for (Store.BoxOrder order : store.boxOrders) {
                if (order.id.equals(call.param("orderId")) && order.userId.equals(user.id)) {
                    // 7 cancels an unpaid order, 6 deletes a paid one
                    if (!(payStatus == 7 && order.payStatus == 1) && !(payStatus == 6 && order.payStatus == 2)) {
                        throw new StubServer.Failure("1", "订单状态已变更");
                    }
                    order.payStatus = payStatus;
                    order.updateTime = System.currentTimeMillis();
                    return StubServer.ok(null);
                }
            }
            throw new StubServer.Failure("1", "订单不存在");
        });
        server.route("order/v1/commodity/pay", call -> {
            Store store = call.store();
            Store.User user = call.user();
            String platformOrder = call.param("platformOrder");
            int payWay = call.intParam("payWay", 0);
            if (payWay != 1 && payWay != 2) {
                throw new StubServer.Failure("1", "请选择支付方式");
            }
            String amount = null;
            for (Store.BoxOrder order : store.boxOrders) {
                if (order.platformOrder.equals(platformOrder) && order.userId.equals(user.id) && order.payStatus == 1) {
                    order.payWay = String.valueOf(payWay);
                    amount = order.totalPrice;
                }
            }
            for (Store.GoodsOrder order : store.goodsOrders) {
                if (order.platformOrder.equals(platformOrder) && order.userId.equals(user.id) && order.payStatus == 1) {
                    order.payWay = String.valueOf(payWay);
                    amount = order.freight;
                }
            }
            if (amount == null) {
                throw new StubServer.Failure("1", "订单不存在或已支付");
            }
            server.log("pay " + platformOrder + " asks channel " + payWay + " for " + amount + "; the order stays unpaid");
            return StubServer.ok(payRequest(platformOrder, amount, payWay));
        });
    }

    /** The pay channels the app offers: 1 Alipay, 2 WeChat. */
    static List<PayChannelBean> channels(Store store) {
        List<PayChannelBean> list = new ArrayList<>();
        String[][] seed = {{"1", "支付宝", "pay_alipay.png"}, {"2", "微信", "pay_wechat.png"}};
        for (String[] s : seed) {
            PayChannelBean bean = new PayChannelBean();
            bean.id = s[0];
            bean.channel = Integer.parseInt(s[0]);
            bean.title = s[1];
            bean.chargePic = store.file(s[2]);
            bean.desc = "";
            list.add(bean);
        }
        return list;
    }

    /** The parameters the chosen channel's SDK is started with: an Alipay order string or a WeChat pay request. */
    static PayOrderBean payRequest(String platformOrder, String amount, int payWay) {
        PayOrderBean bean = new PayOrderBean();
        if (payWay == 1) {
            // A real Alipay app-pay order string is signed by the merchant's server and carries
            // fields such as app_id and sign, which the Alipay SDK needs before it will pay. This
            // string has only the order number, the amount and the product code, so it cannot
            // complete a real payment.
            bean.orderInfo = "out_trade_no=" + platformOrder + "&total_amount=" + amount + "&product_code=QUICK_MSECURITY_PAY";
        } else {
            PayWxResult wx = new PayWxResult();
            // With WeChat, the prepay id comes from WeChat's own unified-order API, and the
            // request also needs an app id, a partner id and a sign. Here the prepay id is only
            // the order number with "wx" in front, and this code sets no sign, so the WeChat SDK
            // cannot complete a real payment.
            wx.prepayid = "wx" + platformOrder;
            wx.nonceStr = UUID.randomUUID().toString().replace("-", "");
            wx.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            wx.packageX = "Sign=WXPay";
            bean.wxOrderInfo = wx;
        }
        return bean;
    }

    static Store.GoodsOrder goodsOrder(Store store, Store.User user, String platformOrder) {
        for (Store.GoodsOrder order : store.goodsOrders) {
            if (order.platformOrder.equals(platformOrder) && order.userId.equals(user.id)) {
                return order;
            }
        }
        throw new StubServer.Failure("1", "订单不存在");
    }

    static OrderCommodityBean goodsOrder(Store store, Store.GoodsOrder order) {
        OrderCommodityBean bean = new OrderCommodityBean();
        bean.id = order.id;
        bean.userId = order.userId;
        bean.addressId = order.addressId;
        bean.platformOrder = order.platformOrder;
        bean.quantity = String.valueOf(order.itemIds.size());
        bean.freight = order.freight;
        bean.price = goodsTotal(store, order.itemIds);
        bean.totalPrice = order.freight;
        bean.payWay = order.payWay;
        bean.payStatus = order.payStatus;
        bean.createTime = Store.time(order.createTime);
        bean.payEndTime = Store.time(order.payEndTime);
        bean.payTime = order.payTime == 0 ? null : Store.time(order.payTime);
        bean.currentTime = Store.time(System.currentTimeMillis());
        bean.commodityList = new ArrayList<>();
        for (String itemId : order.itemIds) {
            Store.OwnedGoods owned = owned(store, itemId);
            Store.Goods goods = store.goods(owned.goodsId);
            OrderItemBean item = new OrderItemBean();
            item.id = owned.id;
            item.commodityTitle = goods.title;
            item.commodityPic = goods.pic;
            item.commodityPrice = goods.price;
            item.quantity = "1";
            item.payStatus = order.receivedIds.contains(owned.id) ? 5 : order.payStatus;
            bean.commodityList.add(item);
        }
        return bean;
    }

    /** The detail of a goods order; with the id of one of its items, of that item only. */
    static PickUpDetailBean detail(Store store, Store.GoodsOrder order, String addressId, String id) {
        PickUpDetailBean bean = new PickUpDetailBean();
        bean.orderNo = order.platformOrder;
        bean.price = goodsTotal(store, order.itemIds);
        bean.freight = order.freight;
        bean.totalPrice = order.freight;
        bean.logisticsCompany = order.logisticsCompany;
        bean.logisticsOrder = order.logisticsOrder;
        bean.payWay = order.payWay;
        bean.createTime = Store.time(order.createTime);
        bean.payTime = order.payTime == 0 ? null : Store.time(order.payTime);
        bean.payEndTime = Store.time(order.payEndTime);
        bean.currentTime = System.currentTimeMillis();
        for (Store.Address address : store.addresses) {
            if (address.id.equals(addressId) && address.userId.equals(order.userId)) {
                AddressBean a = new AddressBean();
                a.id = address.id;
                a.userId = address.userId;
                a.receiver = address.receiver;
                a.receiverPhone = address.receiverPhone;
                a.receiverArea = address.receiverArea;
                a.receiverAddress = address.receiverAddress;
                a.defaultMark = address.defaultMark;
                bean.userAddress = a;
            }
        }
        bean.commodityList = new ArrayList<>();
        for (String itemId : order.itemIds) {
            if (id != null && order.itemIds.contains(id) && !id.equals(itemId)) {
                continue;
            }
            Store.OwnedGoods owned = owned(store, itemId);
            Store.Goods goods = store.goods(owned.goodsId);
            CommodityWarehouseBean item = new CommodityWarehouseBean();
            item.id = owned.id;
            item.commodityId = goods.id;
            item.boxId = owned.boxId;
            item.commodityTitle = goods.title;
            item.commodityPic = goods.pic;
            item.commodityPrice = goods.price;
            item.quantity = "1";
            item.logisticsCompany = order.logisticsCompany;
            item.logisticsOrder = order.logisticsOrder;
            item.carryGoodsOrder = order.platformOrder;
            item.status = owned.status;
            item.payFlag = owned.payFlag;
            bean.commodityList.add(item);
        }
        return bean;
    }

    static OrderBoxBean boxOrder(Store store, Store.BoxOrder order) {
        Store.Box box = store.box(order.boxId);
        OrderBoxBean bean = new OrderBoxBean();
        bean.id = order.id;
        bean.boxId = order.boxId;
        bean.buyId = order.buyId;
        bean.userId = order.userId;
        bean.cardId = order.cardId;
        bean.payWay = order.payWay;
        bean.platformOrder = order.platformOrder;
        bean.payStatus = order.payStatus;
        bean.boxPic = box.boxPic;
        bean.boxTitle = box.title;
        bean.boxDesc = box.desc;
        for (Store.BuyOption option : box.buyOptions) {
            if (option.id.equals(order.buyId)) {
                bean.buyTitle = option.title;
            }
        }
        bean.price = order.price;
        bean.quantity = String.valueOf(order.quantity);
        bean.discount = order.discount;
        bean.totalPrice = order.totalPrice;
        bean.createTime = Store.time(order.createTime);
        bean.payEndTime = Store.time(order.payEndTime);
        bean.payTime = order.payTime == 0 ? null : Store.time(order.payTime);
        // the app counts the unpaid order down from updateTime as the server's time now
        bean.updateTime = Store.time(System.currentTimeMillis());
        bean.incomeId = order.incomeId;
        int left = 0;
        for (Store.OwnedBox owned : store.ownedBoxes) {
            if (owned.id.equals(order.incomeId) && owned.boxStatus == 1) {
                left = owned.quantity;
            }
        }
        bean.boxQuantity = String.valueOf(left);
        return bean;
    }

    private static Store.OwnedGoods owned(Store store, String id) {
        Store.OwnedGoods goods = store.ownedGoods(id);
        if (goods == null) {
            throw new StubServer.Failure("1", "商品不存在");
        }
        return goods;
    }

    private static String goodsTotal(Store store, List<String> itemIds) {
        BigDecimal total = BigDecimal.ZERO;
        for (String itemId : itemIds) {
            total = total.add(new BigDecimal(store.goods(owned(store, itemId).goodsId).price));
        }
        return total.toPlainString();
    }
}
