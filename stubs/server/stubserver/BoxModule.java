/*
 * Routes the app's box, card, order and opening calls to handlers that read and change
 * call.store(); unlike a live shop backend, the box order answers carry payment fields that no
 * payment provider issued or signed.
 */
package stubserver;

import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.base.PayOrderBean;
import com.mall.ddbox.bean.base.PayWxResult;
import com.mall.ddbox.bean.box.BoxDetailBean;
import com.mall.ddbox.bean.box.BoxIdBean;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.bean.box.DrawBoxItemBean;
import com.mall.ddbox.bean.commodity.CommodityDetailBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.CardBoxBean;
import com.mall.ddbox.bean.me.CardNumBean;
import com.mall.ddbox.bean.me.CardNumItemBean;
import com.mall.ddbox.bean.rec.ProbabilityBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Box detail, buying a box and opening it: the box page (goods, odds, the live buy ticker), the
 * buy options, a box order (left unpaid: no payment answers here), the user's
 * cards, and the draw from the boxes the user holds, weighted by the box's grade odds, the goods
 * going to the warehouse; a re-draw card draws one item again.
 */
public class BoxModule {

    /** Boxes opened in a week for that week's one energy card (the Welfare tab counts down to it). */
    public static final int OPENS_PER_ENERGY_CARD = 5;
    private static final long DAY = 24 * 3600 * 1000L;
    static final String[] CARD_NAMES = {"", "复制卡", "重抽卡", "元气卡"};
    private static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        s.route("config/v1/recommend/box/detail", call -> {
            Store.Box box = box(call);
            BoxDetailBean bean = new BoxDetailBean();
            bean.boxInfo = StartModule.boxInfo(call.store(), box, call.userOrNull());
            bean.gradeList = grades(box);
            bean.commodityList = bean.boxInfo.commodityList;
            return StubServer.ok(bean);
        });
        s.route("config/v1/config/grade/rate", call -> StubServer.ok(grades(box(call))));
        s.route("config/v1/recommend/commodity/detail", call -> {
            Store.Goods goods = call.store().goods(call.param("commodityId"));
            if (goods == null) {
                return StubServer.fail("1", "商品不存在");
            }
            CommodityDetailBean bean = new CommodityDetailBean();
            bean.commodityPic = goods.pics;
            bean.commodityDetailPic = goods.detailPics;
            return StubServer.ok(bean);
        });
        s.route("config/v1/buy/box", call -> {
            Store.Box box = box(call);
            Store.User user = call.userOrNull();
            DrawBoxBean bean = new DrawBoxBean();
            bean.boxId = box.id;
            bean.boxBuyList = new ArrayList<>();
            for (Store.BuyOption option : box.buyOptions) {
                DrawBoxItemBean item = new DrawBoxItemBean();
                item.id = option.id;
                item.title = option.title;
                item.remark = option.remark;
                item.discount = option.discount;
                bean.boxBuyList.add(item);
            }
            Store.Card card = user == null ? null : usableCard(call.store(), user, 1, box.id, null);
            bean.boxUserCard = card == null ? null : cardBean(call.store(), card);
            return StubServer.ok(bean);
        });
        s.route("config/v1/newcomer/config", call -> {
            BoxIdBean bean = new BoxIdBean();
            for (Store.Box box : call.store().boxes) {
                if (box.newFlag == 1) {
                    bean.boxId = box.id;
                    break;
                }
            }
            return StubServer.ok(bean);
        });
        s.route("commodity/v1/user/buy/list", call -> StubServer.ok(buyList(call.store())));
        s.route("commodity/v1/home/card/list", call -> {
            Store.User user = call.user();
            int type = call.intParam("cardType", 0);
            List<CardBean> list = new ArrayList<>();
            for (Store.Card card : call.store().cards) {
                if (card.userId.equals(user.id) && card.cardType == type && usable(card)) {
                    list.add(cardBean(call.store(), card));
                }
            }
            return StubServer.ok(list);
        });
        s.route("commodity/v1/home/card/num", call -> cardNum(call.store(), call.user()));
        s.route("order/v1/box/create", BoxModule::createOrder);
        s.route("order/v1/own/open/box/pop", call -> {
            Store.User user = call.user();
            Store.Card card = usableCard(call.store(), user, call.intParam("cardType", 0), box(call).id, null);
            if (card == null) {
                return StubServer.ok(null);
            }
            CardBoxBean bean = new CardBoxBean();
            bean.id = card.id;
            bean.cardId = card.id;
            bean.userId = user.id;
            bean.cardStatus = String.valueOf(card.status);
            bean.desc = card.desc;
            bean.cardDesc = CARD_NAMES[card.cardType];
            bean.cardBeginTime = Store.time(card.beginTime);
            bean.cardEndTime = Store.time(card.endTime);
            return StubServer.ok(bean);
        });
        s.route("order/v1/own/home/open/box", call -> open(call, null));
        s.route("order/v1/own/confirm/open/box", call -> open(call, call.param("id")));
        s.route("order/v1/own/confirm/open/one/box", BoxModule::redraw);
    }

    private static Store.Box box(StubServer.Call call) {
        Store.Box box = call.store().box(call.param("boxId"));
        if (box == null) {
            throw new StubServer.Failure("1", "盲盒不存在");
        }
        return box;
    }

    private static List<ProbabilityBean> grades(Store.Box box) {
        List<ProbabilityBean> list = new ArrayList<>();
        for (Store.Grade grade : box.grades) {
            ProbabilityBean bean = new ProbabilityBean();
            bean.title = grade.title;
            bean.gradePic = grade.gradePic;
            bean.probability = grade.probability;
            list.add(bean);
        }
        return list;
    }

    /** The goods drawn lately (newest first), for the live buy ticker. */
    private static List<DanMuBean> buyList(Store store) {
        List<DanMuBean> list = new ArrayList<>();
        for (int r = store.openRecords.size() - 1; r >= 0 && list.size() < 30; r--) {
            Store.OpenRecord record = store.openRecords.get(r);
            Store.User user = null;
            for (Store.User u : store.users) {
                if (u.id.equals(record.userId)) {
                    user = u;
                }
            }
            for (String goodsId : record.goodsIds) {
                Store.OwnedGoods owned = store.ownedGoods(goodsId);
                CommodityBean goods = StartModule.commodity(store.box(record.boxId), store.goods(owned.goodsId));
                DanMuBean bean = new DanMuBean();
                bean.nickName = user == null ? "" : user.nickName;
                bean.userPic = user == null ? "" : user.userPic;
                bean.commodityPic = goods.commodityPic;
                bean.title = goods.title;
                bean.gradeTitle = goods.gradeTitle;
                list.add(bean);
            }
        }
        return list;
    }

    private static boolean usable(Store.Card card) {
        return card.status == 0 && card.endTime > System.currentTimeMillis();
    }

    /** The user's unused card of this type for the box (cardId: that one only), or null. */
    private static Store.Card usableCard(Store store, Store.User user, int type, String boxId, String cardId) {
        for (Store.Card card : store.cards) {
            if (card.userId.equals(user.id) && card.cardType == type && usable(card)
                    && (cardId == null || card.id.equals(cardId))
                    && card.boxId != null && Arrays.asList(card.boxId.split(",")).contains(boxId)) {
                return card;
            }
        }
        return null;
    }

    private static CardBean cardBean(Store store, Store.Card card) {
        CardBean bean = new CardBean();
        bean.id = card.id;
        bean.cardId = card.id;
        bean.userId = card.userId;
        bean.boxId = card.boxId;
        Store.Box box = store.box(card.boxId.split(",")[0]);
        if (box != null) {
            bean.boxTitle = box.title;
            bean.boxPrice = box.price;
        }
        bean.cardStatus = String.valueOf(card.status);
        bean.desc = card.desc;
        bean.cardDesc = CARD_NAMES[card.cardType];
        bean.cardType = card.cardType;
        bean.cardBeginTime = Store.time(card.beginTime);
        bean.cardEndTime = Store.time(card.endTime);
        bean.sysTime = System.currentTimeMillis();
        return bean;
    }

    /** Boxes the user opened since this week began. */
    static int openedThisWeek(Store store, Store.User user) {
        Calendar week = Calendar.getInstance();
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        week.set(Calendar.HOUR_OF_DAY, 0);
        week.set(Calendar.MINUTE, 0);
        week.set(Calendar.SECOND, 0);
        int count = 0;
        for (Store.OpenRecord record : store.openRecords) {
            if (record.userId.equals(user.id) && record.createTime >= week.getTimeInMillis()) {
                count += record.quantity;
            }
        }
        return count;
    }

    private static StubServer.Envelope cardNum(Store store, Store.User user) {
        CardNumBean bean = new CardNumBean();
        bean.totalNum = String.valueOf(OPENS_PER_ENERGY_CARD);
        bean.openNum = String.valueOf(openedThisWeek(store, user));
        bean.classCard = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            int num = 0;
            long endTime = Long.MAX_VALUE;
            for (Store.Card card : store.cards) {
                if (card.userId.equals(user.id) && card.cardType == type && usable(card)) {
                    num++;
                    endTime = Math.min(endTime, card.endTime);
                }
            }
            if (num > 0) {
                CardNumItemBean item = new CardNumItemBean();
                item.card_type = type;
                item.card_desc = CARD_NAMES[type];
                item.num = String.valueOf(num);
                item.endTime = Store.time(endTime);
                item.sysTime = System.currentTimeMillis();
                bean.classCard.add(item);
            }
        }
        return StubServer.ok(bean);
    }

    /** An unpaid order of a buy option: count boxes (one more with a copy card), price x count - discount. */
    private static StubServer.Envelope createOrder(StubServer.Call call) {
        Store store = call.store();
        Store.User user = call.user();
        Store.Box box = box(call);
        Store.BuyOption option = null;
        for (Store.BuyOption o : box.buyOptions) {
            if (o.id.equals(call.param("buyId"))) {
                option = o;
            }
        }
        if (option == null) {
            return StubServer.fail("1", "购买方式不存在");
        }
        int payWay = call.intParam("payWay", 0);
        if (payWay != 1 && payWay != 2) {
            return StubServer.fail("1", "请选择支付方式");
        }
        String cardId = call.param("cardId");
        Store.Card card = null;
        if (cardId != null && !cardId.isEmpty()) {
            card = usableCard(store, user, 1, box.id, cardId);
            if (card == null) {
                return StubServer.fail("1", "卡券不可用");
            }
        }
        int count = Integer.parseInt(option.remark);
        BigDecimal total = new BigDecimal(box.price).multiply(BigDecimal.valueOf(count));
        BigDecimal discount = new BigDecimal(option.discount == null || option.discount.isEmpty() ? "0" : option.discount);
        if (total.compareTo(discount) >= 0) {
            total = total.subtract(discount);
        }
        long now = System.currentTimeMillis();
        Store.BoxOrder order = new Store.BoxOrder();
        order.id = store.nextId();
        order.platformOrder = store.orderNo();
        order.userId = user.id;
        order.boxId = box.id;
        order.buyId = option.id;
        order.cardId = card == null ? "" : card.id;
        order.payWay = String.valueOf(payWay);
        order.quantity = count + (card == null ? 0 : 1);
        order.price = box.price;
        order.discount = option.discount;
        order.totalPrice = total.stripTrailingZeros().toPlainString();
        order.createTime = now;
        order.updateTime = now;
        order.payEndTime = now + 30 * 60 * 1000L;
        store.boxOrders.add(order);

        PayOrderBean bean = new PayOrderBean();
        if (payWay == 1) {
            bean.orderInfo = "out_trade_no=" + order.platformOrder + "&total_amount=" + order.totalPrice + "&subject=" + box.title;
        } else {
            // WeChat Pay's app request needs the app id, the merchant (partner) id, a prepay id
            // from WeChat's unified order API and a signature; here the ids and sign are empty and
            // prepayid is the local order number.
            bean.wxOrderInfo = new PayWxResult();
            bean.wxOrderInfo.appId = "";
            bean.wxOrderInfo.partnerid = "";
            bean.wxOrderInfo.prepayid = order.platformOrder;
            bean.wxOrderInfo.nonceStr = order.id;
            bean.wxOrderInfo.timeStamp = String.valueOf(now / 1000);
            bean.wxOrderInfo.packageX = "Sign=WXPay";
            bean.wxOrderInfo.sign = "";
        }
        return StubServer.ok(bean);
    }

    /** Opens quantity boxes of the user: from warehouse row rowId, or (null) from any of them. */
    private static StubServer.Envelope open(StubServer.Call call, String rowId) {
        Store store = call.store();
        Store.User user = call.user();
        Store.Box box = box(call);
        int quantity = call.intParam("quantity", 1);
        List<Store.OwnedBox> rows = new ArrayList<>();
        int held = 0;
        for (Store.OwnedBox row : store.ownedBoxes) {
            if (row.userId.equals(user.id) && row.boxId.equals(box.id) && row.boxStatus == 1
                    && (rowId == null || row.id.equals(rowId))) {
                rows.add(row);
                held += row.quantity;
            }
        }
        if (quantity < 1 || held < quantity) {
            return StubServer.fail("1", "盲盒数量不足");
        }
        String cardId = call.param("cardId");
        if (cardId != null && !cardId.isEmpty()) {
            Store.Card card = usableCard(store, user, 3, box.id, cardId);
            if (card == null) {
                return StubServer.fail("1", "卡券不可用");
            }
            card.status = 1;
        }
        int left = quantity;
        for (Store.OwnedBox row : rows) {
            int take = Math.min(left, row.quantity);
            row.quantity -= take;
            left -= take;
            if (row.quantity == 0) {
                store.ownedBoxes.remove(row);
            }
        }
        int openedBefore = openedThisWeek(store, user);
        long now = System.currentTimeMillis();
        Store.OpenRecord record = new Store.OpenRecord();
        record.id = store.nextId();
        record.userId = user.id;
        record.boxId = box.id;
        record.quantity = quantity;
        record.createTime = now;
        List<CommodityBean> won = new ArrayList<>();
        for (int i = 0; i < quantity; i++) {
            Store.OwnedGoods owned = new Store.OwnedGoods();
            owned.id = store.nextId();
            owned.userId = user.id;
            owned.goodsId = draw(box).id;
            owned.boxId = box.id;
            owned.carryGoodsTime = now + 30 * DAY;
            owned.createTime = now;
            store.ownedGoods.add(owned);
            record.goodsIds.add(owned.id);
            won.add(wonBean(store, box, owned, record));
        }
        store.openRecords.add(record);
        if (openedBefore < OPENS_PER_ENERGY_CARD && openedBefore + quantity >= OPENS_PER_ENERGY_CARD) {
            Store.Card card = new Store.Card();
            card.id = store.nextId();
            card.userId = user.id;
            card.cardType = 3;
            StringBuilder boxIds = new StringBuilder();
            for (Store.Box b : store.boxes) {
                boxIds.append(boxIds.length() == 0 ? "" : ",").append(b.id);
            }
            card.boxId = boxIds.toString();
            card.desc = "全场通用";
            card.beginTime = now;
            card.endTime = now + 30 * DAY;
            store.cards.add(card);
        }
        return StubServer.ok(won);
    }

    /** Draws item openId of open orderId again, with a re-draw card. */
    private static StubServer.Envelope redraw(StubServer.Call call) {
        Store store = call.store();
        Store.User user = call.user();
        Store.Box box = box(call);
        Store.Card card = usableCard(store, user, 2, box.id, call.param("cardId"));
        if (card == null) {
            return StubServer.fail("1", "卡券不可用");
        }
        Store.OwnedGoods owned = store.ownedGoods(call.param("openId"));
        Store.OpenRecord record = null;
        for (Store.OpenRecord r : store.openRecords) {
            if (r.id.equals(call.param("orderId")) && r.goodsIds.contains(call.param("openId"))) {
                record = r;
            }
        }
        if (owned == null || record == null || !owned.userId.equals(user.id) || owned.status != 1) {
            return StubServer.fail("1", "商品不可重抽");
        }
        card.status = 1;
        owned.goodsId = draw(box).id;
        List<CommodityBean> won = new ArrayList<>();
        won.add(wonBean(store, box, owned, record));
        return StubServer.ok(won);
    }

    /** A grade by the box's odds, then one of its goods. */
    private static Store.Goods draw(Store.Box box) {
        double sum = 0;
        for (Store.Grade grade : box.grades) {
            sum += Double.parseDouble(grade.probability);
        }
        double r = RANDOM.nextDouble() * sum;
        Store.Grade drawn = box.grades.get(box.grades.size() - 1);
        for (Store.Grade grade : box.grades) {
            r -= Double.parseDouble(grade.probability);
            if (r < 0) {
                drawn = grade;
                break;
            }
        }
        List<Store.Goods> goods = new ArrayList<>();
        for (Store.Goods g : box.goods) {
            if (g.gradeId.equals(drawn.id)) {
                goods.add(g);
            }
        }
        return goods.get(RANDOM.nextInt(goods.size()));
    }

    private static CommodityBean wonBean(Store store, Store.Box box, Store.OwnedGoods owned, Store.OpenRecord record) {
        CommodityBean bean = StartModule.commodity(box, store.goods(owned.goodsId));
        bean.openId = owned.id;
        bean.orderId = record.id;
        return bean;
    }
}
