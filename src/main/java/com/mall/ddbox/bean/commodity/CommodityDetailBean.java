/*
 * Two picture lists for a commodity: main images and detail images.
 */
package com.mall.ddbox.bean.commodity;

import java.util.List;

public class CommodityDetailBean {
    public List<String> commodityPic;//商品图片
    public List<String> commodityDetailPic;//商品详情
}
