/*
 * Registers the warehouse routes, each of which finds the caller through call.user() and changes
 * the Store lists in place. Goods move through status codes. A pick-up needs status 1, 7 or 9 and
 * a carryGoodsTime still ahead, and it sets 2. A give needs 1 or 9, sets 6 and keeps the old
 * status in givenFromStatus so that a cancel can restore it. An exchange sets 4 and credits the
 * goods' score. When a friend redeems a give, the giver's row gets 5 and the receiver gets a new
 * row with 7. Boxes are given whole or split: the given part gets boxStatus 3 and a token, and
 * redeeming it sets the giver's row to type 3 and adds a type 2 row for the receiver. Tokens are
 * the 32 hex characters of a random UUID, and a redeem takes every goods row and box row that
 * carries the token. Pick-up, give, cancel and exchange check every selected item before changing
 * any of them, so one failing item leaves all the others untouched. Saving an address with
 * defaultMark 1 sets the user's other addresses to 2.
 */
package stubserver;

import com.mall.ddbox.bean.box.BoxShareBean;
import com.mall.ddbox.bean.box.BoxWarehouseBean;
import com.mall.ddbox.bean.commodity.CommodityPickUpBean;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.bean.me.AddressBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The warehouse: the user's goods (by status) and boxes (by list), a pick-up order, a give (a share
 * token a friend redeems, or cancels), an exchange for points; and the user's addresses.
 */
public class WarehouseModule {

    public static void register(StubServer server) {
        server.route("commodity/v1/own/list", call -> {
            Store store = call.store();
            Store.User user = call.user();
            List<String> statuses = Arrays.asList(String.valueOf(call.param("statusType")).split(","));
            List<CommodityWarehouseBean> list = new ArrayList<>();
            for (Store.OwnedGoods g : store.ownedGoods) {
                if (g.userId.equals(user.id) && statuses.contains(String.valueOf(g.status))) {
                    list.add(goodsBean(store, g));
                }
            }
            return StubServer.ok(call.page(list));
        });
        // boxType 1: the boxes held (being given included), 2: those given away or being given,
        // 3: those received; WarehouseActivity shows them in this order.
        server.route("order/v1/own/box/list", call -> {
            Store store = call.store();
            Store.User user = call.user();
            int boxType = call.intParam("boxType", 1);
            List<BoxWarehouseBean> list = new ArrayList<>();
            for (Store.OwnedBox b : store.ownedBoxes) {
                if (!b.userId.equals(user.id)) {
                    continue;
                }
                boolean shown = boxType == 1 ? b.type != 3 && b.quantity > 0
                        : boxType == 2 ? b.type == 3 || b.boxStatus == 3
                        : b.type == 2;
                if (shown) {
                    list.add(boxBean(store, b));
                }
            }
            return StubServer.ok(call.page(list));
        });
        // A pick-up order of the goods; with freight due it waits unpaid, else it is to be shipped.
        server.route("commodity/v1/own/carry", call -> {
            Store store = call.store();
            Store.User user = call.user();
            Store.Address address = address(store, user, call.param("addressId"));
            if (address == null) {
                throw new StubServer.Failure("1", "请选择收货地址");
            }
            List<Store.OwnedGoods> goods = goods(store, user, call.param("ids"));
            long now = System.currentTimeMillis();
            for (Store.OwnedGoods g : goods) {
                if ((g.status != 1 && g.status != 7 && g.status != 9) || g.carryGoodsTime <= now) {
                    throw new StubServer.Failure("1", "商品不可提货");
                }
            }
            String freight = call.param("freight") == null ? "0" : call.param("freight");
            boolean due = Double.parseDouble(freight) > 0;
            Store.GoodsOrder order = new Store.GoodsOrder();
            order.id = store.nextId();
            order.platformOrder = store.orderNo();
            order.userId = user.id;
            order.addressId = address.id;
            order.freight = freight;
            order.payStatus = due ? 1 : 2;
            order.createTime = now;
            order.payEndTime = now + 30 * 60 * 1000L;
            for (Store.OwnedGoods g : goods) {
                order.itemIds.add(g.id);
                g.status = 2;
                g.carryGoodsOrder = order.platformOrder;
                g.addressId = address.id;
                g.payFlag = due ? 1 : 0;
            }
            store.goodsOrders.add(order);
            CommodityPickUpBean bean = new CommodityPickUpBean();
            bean.platformOrder = order.platformOrder;
            bean.amount = freight;
            return StubServer.ok(bean);
        });
        server.route("commodity/v1/own/deliver", call -> {
            Store store = call.store();
            Store.User user = call.user();
            List<Store.OwnedGoods> goods = goods(store, user, call.param("ids"));
            long now = System.currentTimeMillis();
            for (Store.OwnedGoods g : goods) {
                if ((g.status != 1 && g.status != 9) || g.carryGoodsTime <= now) {
                    throw new StubServer.Failure("1", "商品不可赠送");
                }
            }
            String token = token();
            for (Store.OwnedGoods g : goods) {
                g.givenFromStatus = g.status;
                g.status = 6;
                g.tokenCode = token;
            }
            return StubServer.ok(share(token));
        });
        server.route("commodity/v1/own/cancel/deliver", call -> {
            Store store = call.store();
            Store.User user = call.user();
            List<Store.OwnedGoods> goods = goods(store, user, call.param("ids"));
            for (Store.OwnedGoods g : goods) {
                if (g.status != 6) {
                    throw new StubServer.Failure("1", "赠送已被领取或已取消");
                }
            }
            for (Store.OwnedGoods g : goods) {
                g.status = g.givenFromStatus;
                g.tokenCode = null;
            }
            return StubServer.ok(null);
        });
        // Gives quantity boxes of a held row; a part is split off into a row of its own.
        server.route("order/v1/own/deliver/box", call -> {
            Store store = call.store();
            Store.User user = call.user();
            Store.OwnedBox row = box(store, user, call.param("id"), 1);
            int quantity = call.intParam("quantity", 0);
            if (quantity < 1 || quantity > row.quantity) {
                throw new StubServer.Failure("1", "赠送数量有误");
            }
            Store.OwnedBox given = row;
            if (quantity < row.quantity) {
                row.quantity -= quantity;
                given = new Store.OwnedBox();
                given.id = store.nextId();
                given.userId = user.id;
                given.boxId = row.boxId;
                given.type = row.type;
                given.fromUserId = row.fromUserId;
                given.quantity = quantity;
                given.createTime = row.createTime;
                store.ownedBoxes.add(given);
            }
            given.boxStatus = 3;
            given.tokenCode = token();
            return StubServer.ok(share(given.tokenCode));
        });
        server.route("order/v1/own/deliver/cancel/box", call -> {
            Store.OwnedBox row = box(call.store(), call.user(), call.param("id"), 3);
            if (row.type == 3) {
                throw new StubServer.Failure("1", "赠送已被领取");
            }
            row.boxStatus = 1;
            row.tokenCode = null;
            return StubServer.ok(null);
        });
        server.route("commodity/v1/own/exchange", call -> {
            Store store = call.store();
            Store.User user = call.user();
            List<Store.OwnedGoods> goods = goods(store, user, call.param("ids"));
            for (Store.OwnedGoods g : goods) {
                if (g.status != 1 && g.status != 7 && g.status != 9) {
                    throw new StubServer.Failure("1", "商品不可兑换");
                }
            }
            for (Store.OwnedGoods g : goods) {
                store.addScore(user, store.goods(g.goodsId).score, "兑换积分");
                g.status = 4;
            }
            return StubServer.ok(null);
        });
        // A friend redeems the token of a give: the goods or boxes move to the friend's warehouse.
        server.route("commodity/v1/user/receive", call -> {
            Store store = call.store();
            Store.User user = call.user();
            String token = call.param("tokenCode");
            if (token == null || token.trim().isEmpty()) {
                throw new StubServer.Failure("1", "请输入礼物码");
            }
            long now = System.currentTimeMillis();
            boolean found = false;
            for (Store.OwnedGoods g : new ArrayList<>(store.ownedGoods)) {
                if (g.status == 6 && token.equals(g.tokenCode)) {
                    if (g.userId.equals(user.id)) {
                        throw new StubServer.Failure("1", "不能领取自己赠送的礼物");
                    }
                    g.status = 5;
                    Store.OwnedGoods got = new Store.OwnedGoods();
                    got.id = store.nextId();
                    got.userId = user.id;
                    got.goodsId = g.goodsId;
                    got.boxId = g.boxId;
                    got.fromUserId = g.userId;
                    got.tokenCode = token;
                    got.status = 7;
                    got.carryGoodsTime = g.carryGoodsTime;
                    got.createTime = now;
                    store.ownedGoods.add(got);
                    found = true;
                }
            }
            for (Store.OwnedBox b : new ArrayList<>(store.ownedBoxes)) {
                if (b.boxStatus == 3 && b.type != 3 && token.equals(b.tokenCode)) {
                    if (b.userId.equals(user.id)) {
                        throw new StubServer.Failure("1", "不能领取自己赠送的礼物");
                    }
                    b.type = 3;
                    b.toUserId = user.id;
                    Store.OwnedBox got = new Store.OwnedBox();
                    got.id = store.nextId();
                    got.userId = user.id;
                    got.boxId = b.boxId;
                    got.fromUserId = b.userId;
                    got.tokenCode = token;
                    got.quantity = b.quantity;
                    got.type = 2;
                    got.createTime = now;
                    store.ownedBoxes.add(got);
                    found = true;
                }
            }
            if (!found) {
                throw new StubServer.Failure("1", "礼物码无效或已被领取");
            }
            return StubServer.ok(null);
        });
        server.route("commodity/v1/user/address/list", call -> {
            Store.User user = call.user();
            List<AddressBean> list = new ArrayList<>();
            for (Store.Address a : call.store().addresses) {
                if (a.userId.equals(user.id)) {
                    list.add(addressBean(a));
                }
            }
            return StubServer.ok(list);
        });
        server.route("commodity/v1/user/address/default", call -> {
            Store.User user = call.user();
            for (Store.Address a : call.store().addresses) {
                if (a.userId.equals(user.id) && a.defaultMark == 1) {
                    return StubServer.ok(addressBean(a));
                }
            }
            return StubServer.ok(null);
        });
        // Saves a new address (no addressId) or edits one; a default one makes the others normal.
        server.route("commodity/v1/user/address", call -> {
            Store store = call.store();
            Store.User user = call.user();
            String id = call.param("addressId");
            Store.Address address;
            if (id == null || id.isEmpty()) {
                address = new Store.Address();
                address.id = store.nextId();
                address.userId = user.id;
                address.createTime = System.currentTimeMillis();
                store.addresses.add(address);
            } else {
                address = address(store, user, id);
                if (address == null) {
                    throw new StubServer.Failure("1", "地址不存在");
                }
            }
            address.receiver = call.param("receiver");
            address.receiverPhone = call.param("receiverPhone");
            address.receiverArea = call.param("receiverArea");
            address.receiverAddress = call.param("receiverAddress");
            address.defaultMark = call.intParam("defaultMark", 2);
            address.updateTime = System.currentTimeMillis();
            if (address.defaultMark == 1) {
                for (Store.Address a : store.addresses) {
                    if (a != address && a.userId.equals(user.id)) {
                        a.defaultMark = 2;
                    }
                }
            }
            return StubServer.ok(Integer.valueOf(address.id));
        });
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static BoxShareBean share(String token) {
        BoxShareBean bean = new BoxShareBean();
        bean.tokenCode = token;
        return bean;
    }

    /** The user's goods of the comma-separated ids; an unknown id fails the call. */
    private static List<Store.OwnedGoods> goods(Store store, Store.User user, String ids) {
        List<Store.OwnedGoods> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            Store.OwnedGoods found = null;
            for (Store.OwnedGoods g : store.ownedGoods) {
                if (g.id.equals(id.trim()) && g.userId.equals(user.id)) {
                    found = g;
                }
            }
            if (found == null) {
                throw new StubServer.Failure("1", "商品不存在");
            }
            list.add(found);
        }
        return list;
    }

    private static Store.OwnedBox box(Store store, Store.User user, String id, int boxStatus) {
        for (Store.OwnedBox b : store.ownedBoxes) {
            if (b.id.equals(id) && b.userId.equals(user.id) && b.boxStatus == boxStatus) {
                return b;
            }
        }
        throw new StubServer.Failure("1", "盲盒不存在");
    }

    private static Store.Address address(Store store, Store.User user, String id) {
        for (Store.Address a : store.addresses) {
            if (a.id.equals(id) && a.userId.equals(user.id)) {
                return a;
            }
        }
        return null;
    }

    private static Store.User userById(Store store, String id) {
        for (Store.User u : store.users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** The goods as the warehouse lists them; the other party is the giver or the receiver. */
    private static CommodityWarehouseBean goodsBean(Store store, Store.OwnedGoods g) {
        Store.Goods goods = store.goods(g.goodsId);
        CommodityWarehouseBean bean = new CommodityWarehouseBean();
        bean.id = g.id;
        bean.userId = g.userId;
        bean.boxId = g.boxId;
        bean.commodityId = g.goodsId;
        bean.commodityTitle = goods.title;
        bean.commodityPic = goods.pic;
        bean.commodityPrice = goods.price;
        bean.commodityScore = String.valueOf(goods.score);
        bean.quantity = "1";
        bean.totalPrice = goods.price;
        bean.carryGoodsOrder = g.carryGoodsOrder;
        bean.addressId = g.addressId;
        bean.currentTime = Store.time(System.currentTimeMillis());
        bean.carryGoodsTime = Store.time(g.carryGoodsTime);
        bean.status = g.status;
        for (Store.GoodsOrder order : store.goodsOrders) {
            if (order.platformOrder.equals(g.carryGoodsOrder)) {
                bean.freight = order.freight;
                bean.payFlag = order.payStatus == 1 ? 1 : 0;
            }
        }
        String other = g.fromUserId;
        if (g.status == 5) {
            for (Store.OwnedGoods got : store.ownedGoods) {
                if (got != g && g.tokenCode != null && g.tokenCode.equals(got.tokenCode) && g.userId.equals(got.fromUserId)) {
                    other = got.userId;
                }
            }
        }
        Store.User user = other == null ? null : userById(store, other);
        if (user != null) {
            bean.nickName = user.nickName;
            bean.userPic = user.userPic;
        }
        return bean;
    }

    private static BoxWarehouseBean boxBean(Store store, Store.OwnedBox b) {
        Store.Box box = store.box(b.boxId);
        BoxWarehouseBean bean = new BoxWarehouseBean();
        bean.id = b.id;
        bean.userId = b.userId;
        bean.boxId = b.boxId;
        bean.tokenCode = b.tokenCode;
        bean.title = box.title;
        bean.desc = box.desc;
        bean.boxPic = box.boxPic;
        bean.price = box.price;
        bean.specialPrice = box.specialPrice;
        bean.unit = box.unit;
        bean.quantity = String.valueOf(b.quantity);
        bean.boxStatus = b.boxStatus;
        bean.createTime = Store.time(b.createTime);
        bean.commodityList = new ArrayList<>();
        for (Store.Goods goods : box.goods) {
            bean.commodityList.add(StartModule.commodity(box, goods));
        }
        Store.User user = userById(store, b.type == 2 ? b.fromUserId : b.toUserId == null ? "" : b.toUserId);
        if (user != null) {
            bean.nickName = user.nickName;
            bean.userPic = user.userPic;
        }
        return bean;
    }

    private static AddressBean addressBean(Store.Address a) {
        AddressBean bean = new AddressBean();
        bean.id = a.id;
        bean.userId = a.userId;
        bean.receiver = a.receiver;
        bean.receiverPhone = a.receiverPhone;
        bean.receiverArea = a.receiverArea;
        bean.receiverAddress = a.receiverAddress;
        bean.defaultMark = a.defaultMark;
        bean.createTime = Store.time(a.createTime);
        bean.updateTime = Store.time(a.updateTime);
        return bean;
    }
}
