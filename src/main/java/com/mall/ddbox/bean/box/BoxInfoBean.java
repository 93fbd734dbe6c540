package com.mall.ddbox.bean.box;

import com.mall.ddbox.bean.base.CommodityBean;

import java.util.List;

/**
 * 扭蛋机详情
 */
public class BoxInfoBean {
    public String id; //扭蛋ID
    public String discount; //折扣
    public String title; //盒蛋商品名称
    public String desc; //描述
    public String specialPrice; //折扣价格
    public String price; //商品单价

    public String boxPic; //扭蛋机小图（圆形）
    public String boxCoverPic; //扭蛋机封面(矩形)
    public String boxSmallPic; //扭蛋机底图(圆形大图)

    public String boxNum; //剩余数量
    /**
     * unit is a string code ("1", "2", "3"), so compare it as text, not as an int.
     */
    public String unit; //单位 1: 次，2：转 ; 3：抓
    public String priceScope; //价格区间
    public int hotType; ///0-普通|1-特惠|2-热门|3-限时|4-NEW|5-PICK UP
    public int newFlag; ///0-普通|1-新品

    public int buyCount; ///最低购买个数
    public List<CommodityBean> commodityList; //商品列表

    /**
     * mCurrent and mCopyCard are UI state and stay false until set.
     */
    public boolean mCurrent;//拉霸当前版本展开
    public boolean mCopyCard;//true:盒子详情显示立即复制卡密按钮，false:立即开盒
}
