/*
 * Box machine detail: its info, grade probabilities, buyer messages shown as danmaku and
 * commodities the user can choose.
 */
package com.mall.ddbox.bean.box;

import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.rec.ProbabilityBean;

import java.util.List;

/**
 * 扭蛋机详情
 */
public class BoxDetailBean {
    public BoxInfoBean boxInfo; //扭蛋机详情
    public List<ProbabilityBean> gradeList; // 概率
    public List<DanMuBean> userBuyList; //弹幕消息
    public List<CommodityBean> commodityList; // 扭蛋自选
}
