/*
 * Pick-up result with the platform order number and the postage to pay.
 */
package com.mall.ddbox.bean.commodity;

public class CommodityPickUpBean {
    public String platformOrder; //商户平台单号
    public String amount; //需支付金额(邮费金额)
}
