package stubserver;

import com.mall.ddbox.bean.me.BoxRecordBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.MeStatisticsBean;
import com.mall.ddbox.bean.me.ScoreBean;
import com.mall.ddbox.bean.order.OrderItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The Me tab's calls: the user's counts, image upload (served back under files/), feedback, and the
 * score, card and open-box record lists (pages counted from 1, newest first).
 */
public class MeModule {

    public static void register(StubServer server) {
        server.route("commodity/v1/user/statistics", call -> {
            Store store = call.store();
            Store.User user = call.user();
            MeStatisticsBean bean = new MeStatisticsBean();
            int goods = 0, boxes = 0;
            for (Store.OwnedGoods owned : store.ownedGoods) {
                // the warehouse's goods tab: owned, being given, received, bought with points
                if (owned.userId.equals(user.id) && (owned.status == 1 || owned.status == 6 || owned.status == 7 || owned.status == 9)) {
                    goods++;
                }
            }
            for (Store.OwnedBox owned : store.ownedBoxes) {
                if (owned.userId.equals(user.id) && owned.boxStatus == 1) {
                    boxes += owned.quantity;
                }
            }
            for (Store.GoodsOrder order : store.goodsOrders) {
                if (order.userId.equals(user.id) && order.payStatus == 1) {
                    bean.orderNum++;
                }
            }
            for (Store.BoxOrder order : store.boxOrders) {
                if (order.userId.equals(user.id) && order.payStatus == 1) {
                    bean.buyNum++;
                }
            }
            bean.commodityNum = String.valueOf(goods);
            bean.boxNum = String.valueOf(boxes);
            bean.userScore = String.valueOf(user.score);
            return StubServer.ok(bean);
        });
        server.route("user/v1/admin/saveImage", call -> {
            Store store = call.store();
            call.user();
            StubServer.Upload upload = call.file("file");
            if (upload == null || upload.bytes.length == 0) {
                return StubServer.fail("400", "请选择图片");
            }
            int dot = upload.fileName.lastIndexOf('.');
            String name = "upload_" + store.nextId() + (dot < 0 ? ".jpg" : upload.fileName.substring(dot));
            store.files.put(name, upload.bytes);
            return StubServer.ok(store.file(name));
        });
        server.route("user/v1/question", call -> {
            Store store = call.store();
            Store.Feedback feedback = new Store.Feedback();
            feedback.id = store.nextId();
            feedback.userId = call.user().id;
            feedback.title = call.param("title");
            feedback.picText = call.param("picText");
            feedback.phone = call.param("phone");
            feedback.createTime = System.currentTimeMillis();
            store.feedbacks.add(feedback);
            return StubServer.ok(null);
        });
        server.route("task/v1/user/score/detail", call -> {
            Store.User user = call.user();
            List<ScoreBean> list = new ArrayList<>();
            for (Store.ScoreLog log : Store.newestFirst(call.store().scoreLogs)) {
                if (log.userId.equals(user.id)) {
                    ScoreBean bean = new ScoreBean();
                    bean.direction = log.score < 0 ? 0 : 1;
                    bean.type = log.score < 0 ? 2 : 1;
                    bean.score = (log.score < 0 ? "" : "+") + log.score;
                    bean.remark = log.remark;
                    bean.createTime = log.createTime;
                    list.add(bean);
                }
            }
            return StubServer.ok(call.page(list));
        });
        server.route("order/v1/user/card/list", call -> {
            Store store = call.store();
            Store.User user = call.user();
            long now = System.currentTimeMillis();
            List<CardBean> list = new ArrayList<>();
            for (Store.Card card : Store.newestFirst(store.cards)) {
                // the user's cards still to be used
                if (card.userId.equals(user.id) && card.status == 0 && card.endTime >= now) {
                    CardBean bean = new CardBean();
                    bean.id = card.id;
                    bean.cardId = card.id;
                    bean.userId = user.id;
                    bean.boxId = card.boxId;
                    bean.cardType = card.cardType;
                    bean.cardStatus = "0";
                    bean.cardDesc = BoxModule.CARD_NAMES[card.cardType];
                    Store.Box box = card.boxId == null ? null : store.box(card.boxId);
                    if (box != null) {
                        bean.boxTitle = box.title;
                        bean.boxPrice = box.price;
                    }
                    bean.desc = box == null ? "全场通用" : "限" + box.title + "使用";
                    bean.cardBeginTime = Store.time(card.beginTime);
                    bean.cardEndTime = Store.time(card.endTime);
                    bean.sysTime = now;
                    list.add(bean);
                }
            }
            return StubServer.ok(call.page(list));
        });
        server.route("order/v1/user/box/list", call -> {
            Store store = call.store();
            Store.User user = call.user();
            List<BoxRecordBean> list = new ArrayList<>();
            for (Store.OpenRecord record : Store.newestFirst(store.openRecords)) {
                if (record.userId.equals(user.id)) {
                    Store.Box box = store.box(record.boxId);
                    BoxRecordBean bean = new BoxRecordBean();
                    bean.createTime = record.createTime;
                    bean.boxId = box.id;
                    bean.boxTitle = box.title;
                    bean.boxDesc = box.desc;
                    bean.boxPic = box.boxPic;
                    bean.price = box.price;
                    bean.quantity = String.valueOf(record.quantity);
                    bean.commodityList = new ArrayList<>();
                    for (Store.OwnedGoods owned : store.ownedGoods) {
                        if (record.goodsIds.contains(owned.id)) {
                            Store.Goods goods = store.goods(owned.goodsId);
                            OrderItemBean item = new OrderItemBean();
                            item.id = owned.id;
                            item.commodityTitle = goods.title;
                            item.commodityPic = goods.pic;
                            item.commodityPrice = goods.price;
                            item.quantity = "1";
                            bean.commodityList.add(item);
                        }
                    }
                    list.add(bean);
                }
            }
            return StubServer.ok(call.page(list));
        });
    }
}
