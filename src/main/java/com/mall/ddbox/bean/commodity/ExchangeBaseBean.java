/*
 * Exchange mall header: user score, a display image, category titles and a list of score strings.
 */
package com.mall.ddbox.bean.commodity;

import com.mall.ddbox.bean.base.TitleBean;

import java.util.List;

/**
 * 兑换商城
 */
public class ExchangeBaseBean {
    public String userScore; //积分
    public String imageUrl; // 展示图片
    public List<TitleBean> categoryList;
    public List<String> scoreList;
}
