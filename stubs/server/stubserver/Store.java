/*
 * Holds all server state in plain lists. The constructor fills the version bean and calls seed,
 * which builds the catalogue: two categories, then three boxes, each with three grades holding two
 * goods apiece, and one or three buy options. The points shop gets 12 and 3 goods, scored at 250
 * per step. Every id comes from one counter that starts at 1000, so the first id issued is "1001"
 * and ids are unique across all kinds of rows. Lookups scan the lists and return null on a miss.
 * goods() searches box goods before shop goods.
 */
package stubserver;

import com.mall.ddbox.bean.base.UpdateAppBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import app.config.BuildConfig;

/**
 * The stub server's state, in memory: the seeded catalogue (categories, boxes with their grades,
 * odds, goods and buy options) and what users own and order. Endpoint modules read and change it
 * under the server's lock. Status codes follow the app (see each field).
 */
public class Store {

    public static class User {
        public String id, phone, nickName, userPic = "", token;
        public int score; // points
        public long createTime;
        public int signDays;    // welfare: days signed in a row, 1-7 (the week starts again after 7)
        public String signDate; // welfare: the last day signed, "yyyy-MM-dd"
    }

    public static class Category {
        public String id, title;
    }

    public static class Grade {
        public String id, title, gradePic;
        public String probability; // percent, e.g. "3"
    }

    public static class Goods {
        public String id, boxId, gradeId, title, pic, price;
        public List<String> pics = new ArrayList<>(), detailPics = new ArrayList<>();
        public int score; // points it exchanges for
        public String sourceType = "1"; // 1 goods of a grade, 2 grand prize / own choice
        public String categoryId; // points-shop goods: its shop category (boxId null)
    }

    /** A buy option: remark is the count of boxes ("1", "3", "5"), discount yuan off. */
    public static class BuyOption {
        public String id, title, remark, discount;
    }

    public static class Box {
        public String id, categoryId, title, desc, price, specialPrice, discount = "0", boxPic, boxCoverPic, boxSmallPic;
        public String unit = "1", priceScope;
        public int hotType, newFlag, buyCount = 1;
        public List<Grade> grades = new ArrayList<>();
        public List<Goods> goods = new ArrayList<>();
        public List<BuyOption> buyOptions = new ArrayList<>();
    }

    /** Boxes a user holds, not yet opened. */
    public static class OwnedBox {
        public String id, userId, boxId, fromUserId, toUserId, tokenCode;
        public int quantity;
        public int type = 1;      // 1 bought (mine), 2 received, 3 given
        public int boxStatus = 1; // 1 owned, 3 being given, 5 to be received, 7 signed for, 8 copy box
        public long createTime;
    }

    /** Goods a user won, in the warehouse. */
    public static class OwnedGoods {
        public String id, userId, goodsId, boxId, addressId, carryGoodsOrder, fromUserId, tokenCode;
        public int status = 1;    // 1 owned, 2 in a pick-up order, 4 exchanged for points, 5 given away, 6 being given, 7 received, 9 bought with points
        public int payFlag;       // 1 while its pick-up order waits for the freight
        public int givenFromStatus; // the status a give (6) started from, restored when it is cancelled
        public long carryGoodsTime; // pick-up allowed until then
        public long createTime;
    }

    public static class BoxOrder {
        public String id, platformOrder, userId, boxId, buyId, cardId, payWay;
        public int quantity;
        public String price, discount, totalPrice;
        public int payStatus = 1; // 1 unpaid, 2 paid, 7 cancelled, 6 deleted
        public long createTime, payEndTime, payTime, updateTime;
        public String incomeId; // the OwnedBox row its payment made (paid orders)
    }

    public static class GoodsOrder {
        public String id, platformOrder, userId, addressId, payWay, logisticsCompany, logisticsOrder;
        public List<String> itemIds = new ArrayList<>(); // OwnedGoods ids
        public List<String> receivedIds = new ArrayList<>(); // items whose receipt is confirmed (5 while the order is 8)
        public String freight = "0";
        public int payStatus = 1; // 1 unpaid, 2 paid awaiting shipment, 8 shipped, 5 completed
        public long createTime, payEndTime, payTime;
    }

    public static class Address {
        public String id, userId, receiver, receiverPhone, receiverArea, receiverAddress;
        public int defaultMark; // 1 default
        public long createTime, updateTime;
    }

    public static class Card {
        public String id, userId, desc;
        public String boxId;  // the box it is for; comma-separated ids for an all-store card
        public int cardType;  // 1 copy (one box more on a buy), 2 re-draw, 3 energy (used on an open)
        public int status;    // 0 unused, 1 used, 2 expired
        public long beginTime, endTime;
    }

    /** A change of a user's points: score is the delta (negative when spent). */
    public static class ScoreLog {
        public String id, userId, remark;
        public int score;
        public long createTime;
    }

    /** One opening of boxes and the goods it gave (OwnedGoods ids). */
    public static class OpenRecord {
        public String id, userId, boxId;
        public int quantity;
        public List<String> goodsIds = new ArrayList<>();
        public long createTime;
    }

    public static class Feedback {
        public String id, userId, title, picText, phone;
        public long createTime;
    }

    public final String baseUrl;
    /** What user/v1/version answers; a test may set a newer versionNum. */
    public final UpdateAppBean version = new UpdateAppBean();
    public final List<Category> categories = new ArrayList<>();
    public final List<Box> boxes = new ArrayList<>();
    public final List<User> users = new ArrayList<>();
    public final List<OwnedBox> ownedBoxes = new ArrayList<>();
    public final List<OwnedGoods> ownedGoods = new ArrayList<>();
    public final List<BoxOrder> boxOrders = new ArrayList<>();
    public final List<GoodsOrder> goodsOrders = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<ScoreLog> scoreLogs = new ArrayList<>();
    public final List<OpenRecord> openRecords = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Uploaded files by name, served under files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The last SMS code user/v1/register/sms made for each phone, until a login uses it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The points shop: categories, score filters ("全部" = all, else "low-high" points), goods (score = price in points). */
    public final List<Category> shopCategories = new ArrayList<>();
    public final List<String> shopScores = new ArrayList<>();
    public final List<Goods> shopGoods = new ArrayList<>();
    private long lastId = 1000;

    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        version.versionNum = BuildConfig.VERSION_NAME;
        version.isUpdate = 0;
        version.type = 2;
        version.title = "发现新版本";
        version.versionDetail = "";
        version.url = baseUrl + "files/ddbox.apk";
        seed();
    }

    private void seed() {
        for (String title : new String[]{"潮玩", "数码"}) {
            Category category = new Category();
            category.id = nextId();
            category.title = title;
            categories.add(category);
        }
        // title, desc, price, special price, category, goods prices per grade
        Object[][] seed = {
                {"新人福利盒", "新人专享，一次开盒", "9.9", "9.9", 0, new String[]{"19", "59", "299"}},
                {"潮玩盲盒", "手办潮玩随机开", "59", "49", 0, new String[]{"39", "199", "999"}},
                {"数码盲盒", "耳机手环随机开", "99", "89", 1, new String[]{"69", "399", "2999"}},
        };
        String[] gradeTitles = {"普通款", "稀有款", "隐藏款"};
        String[] odds = {"80", "17", "3"};
        for (int i = 0; i < seed.length; i++) {
            Box box = new Box();
            box.id = nextId();
            box.title = (String) seed[i][0];
            box.desc = (String) seed[i][1];
            box.price = (String) seed[i][2];
            box.specialPrice = (String) seed[i][3];
            box.categoryId = categories.get((Integer) seed[i][4]).id;
            box.boxPic = file("box_" + i + ".png");
            box.boxCoverPic = file("box_cover_" + i + ".png");
            box.boxSmallPic = file("box_small_" + i + ".png");
            box.newFlag = i == 0 ? 1 : 0;
            box.hotType = i == 0 ? 4 : 2;
            String[] prices = (String[]) seed[i][5];
            box.priceScope = "¥" + prices[0] + "-¥" + prices[prices.length - 1];
            for (int g = 0; g < gradeTitles.length; g++) {
                Grade grade = new Grade();
                grade.id = nextId();
                grade.title = gradeTitles[g];
                grade.gradePic = file("grade_" + g + ".png");
                grade.probability = odds[g];
                box.grades.add(grade);
                for (int n = 1; n <= 2; n++) {
                    Goods goods = new Goods();
                    goods.id = nextId();
                    goods.boxId = box.id;
                    goods.gradeId = grade.id;
                    goods.title = box.title + " " + grade.title + n;
                    goods.pic = file("goods_" + goods.id + ".png");
                    goods.pics.add(goods.pic);
                    goods.detailPics.add(file("goods_detail_" + goods.id + ".png"));
                    goods.price = prices[g];
                    goods.score = (int) (Double.parseDouble(prices[g]) * 10);
                    box.goods.add(goods);
                }
            }
            String[][] options = i == 0 ? new String[][]{{"开1盒", "1", "0"}}
                    : new String[][]{{"开1盒", "1", "0"}, {"开3盒", "3", "5"}, {"开5盒", "5", "15"}};
            for (String[] o : options) {
                BuyOption option = new BuyOption();
                option.id = nextId();
                option.title = o[0];
                option.remark = o[1];
                option.discount = o[2];
                box.buyOptions.add(option);
            }
            boxes.add(box);
        }
        shopScores.add("全部");
        shopScores.add("0-1000");
        shopScores.add("1001-3000");
        int[] shopCounts = {12, 3}; // goods per shop category: the first fills more than a page
        String[] shopTitles = {"数码", "生活"};
        for (int c = 0; c < shopTitles.length; c++) {
            Category category = new Category();
            category.id = nextId();
            category.title = shopTitles[c];
            shopCategories.add(category);
            for (int n = 1; n <= shopCounts[c]; n++) {
                Goods goods = new Goods();
                goods.id = nextId();
                goods.categoryId = category.id;
                goods.title = category.title + "好物" + n;
                goods.pic = file("shop_" + goods.id + ".png");
                goods.pics.add(goods.pic);
                goods.detailPics.add(file("shop_detail_" + goods.id + ".png"));
                goods.score = 250 * n;
                goods.price = String.valueOf(25 * n);
                shopGoods.add(goods);
            }
        }
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    /** A platform order number, unique in this store. */
    public String orderNo() {
        return "DD" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + nextId();
    }

    /** A URL under the server's files/ path. */
    public String file(String name) {
        return baseUrl + "files/" + name;
    }

    /** The app's date-time format, "yyyy-MM-dd HH:mm:ss", in Beijing time as the app reads it (DateUtils). */
    public static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** A new user of this phone, with a session token. */
    public User createUser(String phone) {
        User user = new User();
        user.id = nextId();
        user.phone = phone;
        user.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        user.token = UUID.randomUUID().toString();
        user.createTime = System.currentTimeMillis();
        users.add(user);
        return user;
    }

    /** Gives the user delta points (takes them when negative) and logs why. */
    public void addScore(User user, int delta, String remark) {
        user.score += delta;
        ScoreLog log = new ScoreLog();
        log.id = nextId();
        log.userId = user.id;
        log.score = delta;
        log.remark = remark;
        log.createTime = System.currentTimeMillis();
        scoreLogs.add(log);
    }

    public Box box(String id) {
        for (Box box : boxes) {
            if (box.id.equals(id)) {
                return box;
            }
        }
        return null;
    }

    public Goods goods(String id) {
        for (Box box : boxes) {
            for (Goods goods : box.goods) {
                if (goods.id.equals(id)) {
                    return goods;
                }
            }
        }
        for (Goods goods : shopGoods) {
            if (goods.id.equals(id)) {
                return goods;
            }
        }
        return null;
    }

    /** A warehouse row by its id, or null. */
    public OwnedGoods ownedGoods(String id) {
        for (OwnedGoods owned : ownedGoods) {
            if (owned.id.equals(id)) {
                return owned;
            }
        }
        return null;
    }

    /** A copy, the last added first. */
    public static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** How many boxes of boxId the user holds unopened (boxStatus 1). */
    public int ownedCount(User user, String boxId) {
        int count = 0;
        for (OwnedBox owned : ownedBoxes) {
            if (owned.userId.equals(user.id) && owned.boxId.equals(boxId) && owned.boxStatus == 1) {
                count += owned.quantity;
            }
        }
        return count;
    }
}
