/*
 * Holds Alipay order parameters as a string and WeChat parameters as an object.
 */
package com.mall.ddbox.bean.base;

public class PayOrderBean {
    public String orderInfo;   //支付宝params
    public PayWxResult wxOrderInfo;  //微信params
}
