/*
 * Registers two StubServer routes: one answers the store's version bean, the other maps every box
 * to a BoxInfoBean with the caller's unopened count (0 without a user) and each goods item's grade
 * fields.
 */
package stubserver;

import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.box.BoxInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The two calls the app makes at start, user/v1/version and config/v1/show/box, and the
 * catalogue-to-bean mapping the other modules reuse.
 */
public class StartModule {

    public static void register(StubServer server) {
        server.route("user/v1/version", call -> StubServer.ok(call.store().version));
        server.route("config/v1/show/box", call -> {
            Store store = call.store();
            Store.User user = call.userOrNull();
            List<BoxInfoBean> list = new ArrayList<>();
            for (Store.Box box : store.boxes) {
                list.add(boxInfo(store, box, user));
            }
            return StubServer.ok(list);
        });
    }

    /** A box as the app reads it; boxNum is what the user (if any) holds unopened. */
    public static BoxInfoBean boxInfo(Store store, Store.Box box, Store.User user) {
        BoxInfoBean bean = new BoxInfoBean();
        bean.id = box.id;
        bean.title = box.title;
        bean.desc = box.desc;
        bean.price = box.price;
        bean.specialPrice = box.specialPrice;
        bean.discount = box.discount;
        bean.boxPic = box.boxPic;
        bean.boxCoverPic = box.boxCoverPic;
        bean.boxSmallPic = box.boxSmallPic;
        bean.boxNum = String.valueOf(user == null ? 0 : store.ownedCount(user, box.id));
        bean.unit = box.unit;
        bean.priceScope = box.priceScope;
        bean.hotType = box.hotType;
        bean.newFlag = box.newFlag;
        bean.buyCount = box.buyCount;
        bean.commodityList = new ArrayList<>();
        for (Store.Goods goods : box.goods) {
            bean.commodityList.add(commodity(box, goods));
        }
        return bean;
    }

    public static CommodityBean commodity(Store.Box box, Store.Goods goods) {
        CommodityBean bean = new CommodityBean();
        bean.id = goods.id;
        bean.boxId = goods.boxId;
        bean.title = goods.title;
        bean.commodityPic = goods.pic;
        bean.sourceType = goods.sourceType;
        bean.price = goods.price;
        bean.score = String.valueOf(goods.score);
        for (Store.Grade grade : box.grades) {
            if (grade.id.equals(goods.gradeId)) {
                bean.gradeId = grade.id;
                bean.gradeTitle = grade.title;
                bean.gradePic = grade.gradePic;
            }
        }
        return bean;
    }
}
