package com.mall.ddbox.bean.me;

public class MeStatisticsBean {

    public String userScore; //	用户积分
    /**
     * Product and box counts are strings, while order and purchase counts are ints.
     */
    public String commodityNum; ///商品库-商品数量
    public String boxNum; ///商品库-扭蛋数量
    public int orderNum; ///订单数量
    public int buyNum; ///购买记录
}
