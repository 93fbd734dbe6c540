package com.mall.ddbox.bean.commodity;

import java.io.Serializable;

/**
 * Implements Serializable, so every added field type must be serializable as well.
 */
public class CommodityWarehouseBean implements Serializable {
    public String id; //商品ID或者是零件ID
    public String userPic; //头像
    public String nickName; //昵称
    public String userId; //用户 Id
    public String boxId; //扭蛋机ID
    public String commodityId; //商品ID
    public String commodityTitle; //商品标题
    public String commodityPic; //商品图片
    public String commodityPrice; //商品价格
    public String commodityScore; //单个蛋或零件的价格

    public String freight; //运费
    public String quantity; //数量
    public String totalPrice; //总蛋值
    public String logisticsCompany; //物流公司
    public String logisticsOrder; //物流单号
    public String carryGoodsOrder; //提货订单号
    public String currentTime; //当前时间
    public String carryGoodsTime; //提货时间
    public String addressId;
    public int status;
    public int payFlag;

    /**
     * mCheck, mGoodsTimeBig and mSystemTime are UI state, false or 0 until set.
     */
    public boolean mCheck; //UI
    public boolean mGoodsTimeBig;

    public long mSystemTime;
}
