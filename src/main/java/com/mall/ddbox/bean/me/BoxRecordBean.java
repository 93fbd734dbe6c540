package com.mall.ddbox.bean.me;

import com.mall.ddbox.bean.order.OrderItemBean;

import java.util.List;

public class BoxRecordBean {
    public long createTime; //创建时间
    /**
     * mCreateTime is a separate string field, null until set; createTime stays a long.
     */
    public String mCreateTime; //创建时间
    public String boxId; //扭蛋机ID
    public String boxTitle; //标题
    public String boxDesc; //描述
    public String boxPic; //扭蛋机图片
    public String price; //扭蛋机单蛋价格
    public String quantity; //扭蛋机蛋个数

    public List<OrderItemBean> commodityList; //商品列表
}
