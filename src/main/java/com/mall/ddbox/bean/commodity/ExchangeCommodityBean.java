package com.mall.ddbox.bean.commodity;

/**
 * 兑换商城
 */
public class ExchangeCommodityBean {
    public String categoryId; //类型
    public String id; //商品ID或者是零件ID
    public String sourceType; //类型,1-扭蛋商品,2-零件
    public String title; //商品标题
    /**
     * score is the discounted price and price the original one; both are strings.
     */
    public String score; //折扣价格
    public String commodityPic; //商品主图
    public String price; //商品原价
}
