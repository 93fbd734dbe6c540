/*
 * Plain data holder: a box id, its discount options and one card, all public and unchecked.
 */
package com.mall.ddbox.bean.box;

import com.mall.ddbox.bean.me.CardBean;

import java.util.List;

//扭蛋机抽奖/抓娃娃
public class DrawBoxBean {
    public String boxId; //扭蛋机id
    public List<DrawBoxItemBean> boxBuyList; //新人打折
    /**
     * Draw options for one box: discount tiers plus its exclusive coupon.
     */
    public CardBean boxUserCard; //专属扭蛋券
}
