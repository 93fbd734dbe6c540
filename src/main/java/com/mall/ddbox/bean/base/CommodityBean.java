package com.mall.ddbox.bean.base;

public class CommodityBean {
    public String id; //商品Id
    public String boxId; //boxId
    public String title; //标题
    public String commodityPic; //商品封面
    public String sourceType; //类型: 1-扭蛋商品等级, 2-扭蛋大奖/扭蛋自选
    /**
     * gradeId and gradeTitle apply when sourceType is "1"; all values, including price, are
     * strings.
     */
    public String gradeId; //商品等级id  sourceType=1
    public String gradeTitle; //商品等级
    public String gradePic; //商品等级图片
    public String score; //分数
    public String openId;
    public String price; //商品单价
    public String orderId; //订单ID
}
