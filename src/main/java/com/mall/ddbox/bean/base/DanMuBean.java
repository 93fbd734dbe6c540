package com.mall.ddbox.bean.base;

/**
 * One barrage line: who bought what, shown with its grade.
 */
public class DanMuBean {
    public String nickName; //用户昵称
    public String userPic; //用户头像
    public String commodityPic; //商品封面
    public String title; //标题
    public String gradeTitle; //商品等级
}
