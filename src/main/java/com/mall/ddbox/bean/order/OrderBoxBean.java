/*
 * Holds one blind-box purchase order with its box, purchase rule, payment and time data, mostly
 * kept as strings. It is Serializable, so the whole object can go through Java serialization.
 */
package com.mall.ddbox.bean.order;

import java.io.Serializable;

public class OrderBoxBean implements Serializable {
	public String id;
	public String boxId;
	public String buyId;//购买规则ID
	public String userId;
	public String payOrder;
	public String payWay;
	public String cardId;
	public String boxPic;
	public String boxTitle;
	public String boxQuantity;
	public String copyQuantity;
	public String buyTitle;
	public String price;
	public String quantity;
	public String totalPrice;
	public String payTime;
	public String payBeginTime;
	public String payEndTime;
	public String createTime;
	public String updateTime;
	public String incomeId;
	public int payStatus;//0，未付款，1已付款
	public String platformOrder;
	public String discount;
	public String desc;
	public String boxDesc;
	public String remark;
	/**
	 * Unlike the string times above, these three times are longs, and nothing in this class fills
	 * them or ties them to the string fields.
	 */
	public long mServiceTime;
	public long mEndTime;
	public long mSystemTime;
}
