/*
 * Registers the sign-in, task and points-shop routes. Dates are compared as yyyy-MM-dd strings in
 * the default time zone, so a day is one calendar date on the machine. signDay continues a streak
 * only when the last sign date is exactly yesterday and fewer than 7 days have been counted, so
 * the eighth day in a row starts again at 1 and pays SIGN_SCORES[0]. Task flags are not stored;
 * each request computes them from box orders with payStatus 2, goods orders whose payStatus is not
 * 1, and the user's goods rows. A shop redeem first checks and deducts score times quantity, then
 * adds one OwnedGoods per unit with status 9 and a pick-up deadline 30 days ahead.
 */
package stubserver;

import com.mall.ddbox.bean.base.TitleBean;
import com.mall.ddbox.bean.commodity.ExchangeBaseBean;
import com.mall.ddbox.bean.commodity.ExchangeCommodityBaseBean;
import com.mall.ddbox.bean.commodity.ExchangeCommodityBean;
import com.mall.ddbox.bean.welfare.SignBaseBean;
import com.mall.ddbox.bean.welfare.SignBean;
import com.mall.ddbox.bean.welfare.WeekBoxInfoBean;
import com.mall.ddbox.bean.welfare.WelfareConfigBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Welfare (7-day sign-in, tasks) and the points shop (categories, goods, redeem). A shop item
 * redeemed goes to the warehouse as an OwnedGoods with status 9; Store.goods(id) also finds shop
 * goods, so the commodity detail and the warehouse resolve them.
 */
public class WelfareModule {

    /** Points given on the 1st..7th day signed in a row. */
    static final int[] SIGN_SCORES = {10, 10, 20, 20, 30, 30, 50};
    private static final long DAY = 24L * 3600 * 1000;

    public static void register(StubServer s) {
        s.route("task/v1/sign/config/list", call -> {
            Store.User user = call.userOrNull();
            SignBaseBean bean = new SignBaseBean();
            bean.isSign = user != null && today().equals(user.signDate);
            bean.signDay = user == null ? 1 : signDay(user);
            bean.signList = new ArrayList<>();
            for (int i = 0; i < SIGN_SCORES.length; i++) {
                SignBean day = new SignBean();
                day.signDay = i + 1;
                day.score = String.valueOf(SIGN_SCORES[i]);
                day.desc = "积分";
                bean.signList.add(day);
            }
            return StubServer.ok(bean);
        });
        s.route("task/v1/user/sign", call -> {
            Store.User user = call.user();
            if (today().equals(user.signDate)) {
                return StubServer.fail("1", "今日已签到");
            }
            user.signDays = signDay(user);
            user.signDate = today();
            call.store().addScore(user, SIGN_SCORES[user.signDays - 1], "签到");
            return StubServer.ok(null);
        });
        s.route("task/v1/user/sign/flag", call -> StubServer.ok(today().equals(call.user().signDate)));
        s.route("task/v1/user/show", call -> {
            Store.User user = call.userOrNull(); // logged out: the tasks, none done
            return StubServer.ok(welfare(call.store(), user != null ? user : new Store.User()));
        });
        s.route("config/v1/exchange/category/list", call -> {
            Store store = call.store();
            Store.User user = call.userOrNull();
            ExchangeBaseBean bean = new ExchangeBaseBean();
            bean.userScore = String.valueOf(user == null ? 0 : user.score);
            bean.imageUrl = store.file("shop_banner.png");
            bean.scoreList = new ArrayList<>(store.shopScores);
            bean.categoryList = new ArrayList<>();
            for (Store.Category category : store.shopCategories) {
                TitleBean title = new TitleBean();
                title.id = category.id;
                title.mTitle = category.title;
                bean.categoryList.add(title);
            }
            return StubServer.ok(bean);
        });
        s.route("config/v1/exchange/commodity/list", call -> {
            String categoryId = call.param("categoryId");
            String score = call.param("score");
            List<ExchangeCommodityBean> matching = new ArrayList<>();
            for (Store.Goods goods : call.store().shopGoods) {
                if ((categoryId == null || categoryId.isEmpty() || categoryId.equals(goods.categoryId)) && inRange(score, goods.score)) {
                    matching.add(commodity(goods));
                }
            }
            ExchangeCommodityBaseBean bean = new ExchangeCommodityBaseBean();
            bean.categoryId = categoryId;
            bean.commodityList = call.page(matching);
            return StubServer.ok(bean);
        });
        s.route("commodity/v1/user/exchange", call -> {
            Store store = call.store();
            Store.User user = call.user();
            Store.Goods goods = null;
            for (Store.Goods g : store.shopGoods) {
                if (g.id.equals(call.param("commodityId"))) {
                    goods = g;
                }
            }
            int quantity = call.intParam("quantity", 1);
            if (goods == null || quantity < 1) {
                return StubServer.fail("400", "商品不存在");
            }
            if (user.score < goods.score * quantity) {
                return StubServer.fail("1", "积分不足");
            }
            store.addScore(user, -goods.score * quantity, "兑换商品");
            long now = System.currentTimeMillis();
            for (int i = 0; i < quantity; i++) {
                Store.OwnedGoods owned = new Store.OwnedGoods();
                owned.id = store.nextId();
                owned.userId = user.id;
                owned.goodsId = goods.id;
                owned.status = 9;
                owned.createTime = now;
                owned.carryGoodsTime = now + 30 * DAY;
                store.ownedGoods.add(owned);
            }
            return StubServer.ok(null);
        });
    }

    /** The day of the 7-day row the user signs (or signed) today: the next after yesterday's, else 1. */
    static int signDay(Store.User user) {
        if (today().equals(user.signDate)) {
            return user.signDays;
        }
        String yesterday = format(new Date(System.currentTimeMillis() - DAY));
        return yesterday.equals(user.signDate) && user.signDays < 7 ? user.signDays + 1 : 1;
    }

    /** The five tasks' flags (1 done) from what the user did, and this week's open-box goal. */
    private static WelfareConfigBean welfare(Store store, Store.User user) {
        int paidBoxes = 0, pickUps = 0, shipped = 0, opened = 0, redeemed = 0;
        for (Store.BoxOrder order : store.boxOrders) {
            if (order.userId.equals(user.id) && order.payStatus == 2) {
                paidBoxes += order.quantity;
            }
        }
        for (Store.GoodsOrder order : store.goodsOrders) {
            if (order.userId.equals(user.id) && order.payStatus != 1) {
                pickUps++;
                shipped += order.itemIds.size();
            }
        }
        for (Store.OwnedGoods goods : store.ownedGoods) {
            if (!goods.userId.equals(user.id)) {
                continue;
            }
            if (goods.status == 9) {
                redeemed++;
            } else if (goods.boxId != null && goods.fromUserId == null) {
                opened++;
            }
        }
        WelfareConfigBean bean = new WelfareConfigBean();
        bean.anyBuyBox = paidBoxes > 0 ? 1 : 0;
        bean.anyBuyScore = "+20积分";
        bean.anyBuyDesc = "购买任意1次盲盒";
        bean.commodity = redeemed > 0 ? 1 : 0;
        bean.commodityScore = "+20积分";
        bean.commodityDesc = "在积分商城兑换1件商品";
        bean.buyBoxFive = paidBoxes >= 5 ? 1 : 0;
        bean.buyBoxFiveScore = "+50积分";
        bean.buyBoxFiveDesc = "累计购买5个盲盒";
        bean.deliverBox = shipped >= 50 ? 1 : 0;
        bean.deliverBoxScore = "+500积分";
        bean.deliverBoxDesc = "累计发货50件商品";
        bean.pickUp = pickUps >= 5 ? 1 : 0;
        bean.pickUpScore = "+100积分";
        bean.pickUpDesc = "累计提货5次";
        bean.openBoxNum = String.valueOf(opened);
        bean.weekBoxInfo = new WeekBoxInfoBean();
        int perCard = BoxModule.OPENS_PER_ENERGY_CARD;
        bean.weekBoxInfo.openNum = String.valueOf(Math.max(0, perCard - BoxModule.openedThisWeek(store, user)));
        bean.weekBoxInfo.cardDesc = BoxModule.CARD_NAMES[3];
        bean.weekBoxInfo.desc = "每周开满" + perCard + "个盲盒送" + BoxModule.CARD_NAMES[3] + "一张";
        return bean;
    }

    private static ExchangeCommodityBean commodity(Store.Goods goods) {
        ExchangeCommodityBean bean = new ExchangeCommodityBean();
        bean.id = goods.id;
        bean.categoryId = goods.categoryId;
        bean.sourceType = goods.sourceType;
        bean.title = goods.title;
        bean.score = String.valueOf(goods.score);
        bean.commodityPic = goods.pic;
        bean.price = goods.price;
        return bean;
    }

    /** A score filter: empty or "全部" takes all, "low-high" the points between, both included. */
    private static boolean inRange(String filter, int score) {
        if (filter == null || filter.isEmpty() || "全部".equals(filter)) {
            return true;
        }
        String[] bounds = filter.split("-");
        return score >= Integer.parseInt(bounds[0].trim()) && score <= Integer.parseInt(bounds[1].trim());
    }

    private static String today() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
