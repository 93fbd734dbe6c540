/*
 * Plain data holder for one discount option, every value kept as a string.
 */
package com.mall.ddbox.bean.box;

//新人打折
public class DrawBoxItemBean {
    public String id; //奖品id
    public String title; //type=4,券类型名称, type=3,是商品标题
    public String remark; //描述
    /**
     * discount is kept as a string; convert it before doing arithmetic.
     */
    public String discount; //打折率
}
