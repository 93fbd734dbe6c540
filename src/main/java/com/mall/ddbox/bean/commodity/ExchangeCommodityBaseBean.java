/*
 * Groups the exchange commodities listed under one category id.
 */
package com.mall.ddbox.bean.commodity;

import java.util.List;

/**
 * 兑换商城
 */
public class ExchangeCommodityBaseBean {
    public String categoryId; //分类ID
    public List<ExchangeCommodityBean> commodityList;
}
