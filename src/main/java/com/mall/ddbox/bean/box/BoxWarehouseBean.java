/*
 * One warehouse entry for a box: owner, the user ids that caught and delivered it, pricing,
 * delivery window and the commodities it contains.
 */
package com.mall.ddbox.bean.box;

import com.mall.ddbox.bean.base.CommodityBean;

import java.util.List;

//商品库
public class BoxWarehouseBean {
    public String id;
    public String userId;
    public String nickName;
    public String userPic;
    public String boxId;
    public String catchUserId;
    public String deliverUserId;
    public String tokenCode;
    public String boxPic;
    public String title;
    public String desc;
    /**
     * Quantity and both prices are strings, so any arithmetic on them needs parsing first.
     */
    public String quantity; //数量
    public String price; //挖蛋价格
    public String specialPrice; //折扣价格
    public String unit; //单位 1: 次，2：转
    public String createTime; //最新购买时间
    /**
     * deliverStatus is a string code while boxStatus is an int, so compare each in its own type.
     */
    public String deliverStatus; ///0-待投递|1-成功|2-失败
    public int boxStatus; ///0-初始化|1-已开蛋|2-已发货|3-已签收|4-已卖出|5-已抵消
    public String deliverBeginTime; //投递开始时间
    public String deliverEndTime; //投递结束时间
    public List<CommodityBean> commodityList; //商品详情
}
