package com.mall.ddbox.bean.commodity;

import com.mall.ddbox.bean.me.AddressBean;

import java.util.List;

public class PickUpDetailBean {
    public String orderNo;
    public String price; //提货费用
    public String totalPrice; //商品总蛋值
    public String logisticsCompany; //物流公司
    public String logisticsOrder; //物流单号
    public String freight; //运费
    public String orderInfo; //订单状态
    public String createTime; //下单时间
    public String payTime; //交易成功时间
    public String payWay; //支付方式
    /**
     * currentTime is a long here, unlike the string times around it.
     */
    public long currentTime; //当前时间
    public String payBeginTime; //支付时间
    public String payEndTime; //支付时间
    /**
     * mSystemTime and mEndTime are client fields, 0 until set.
     */
    public long mSystemTime;
    public long mEndTime;

    public AddressBean userAddress; //收货地址
    public List<CommodityWarehouseBean> commodityList; //商品列表
}
