/*
 * Holds one goods order with its payment, amount and time fields, plus a list of OrderItemBean
 * items. copy takes over the scalar fields from another order, and the item list is replaced
 * through its own setter.
 */
package com.mall.ddbox.bean.order;

import java.util.List;

public class OrderCommodityBean {
	public String id;
	public String userId;
	public String commodityId;
	public String addressId;
	public String quantity;
	public String platformOrder;
	public String payOrder;
	public String orderType;
	public String freight;//运费
	public String price;
	public String totalPrice;
	public String payWay;
	public String orderInfo;
	public int payStatus;//0，未付款，1已付款
	public String payTime;
	public String payBeginTime;
	public String payEndTime;
	public String createTime;
	public String currentTime;
	public List<OrderItemBean> commodityList;
	public long mServiceTime;
	public long mEndTime;
	public long mSystemTime;
	public boolean mSplicing;//是否拼接中

	/**
	 * Copies every field except commodityList and mSplicing by plain assignment, so those two keep
	 * this object's current values. A null bean throws NullPointerException on the first read.
	 */
	public void copy(OrderCommodityBean bean){
		id = bean.id;
		userId = bean.userId;
		commodityId = bean.commodityId;
		addressId = bean.addressId;
		quantity = bean.quantity;
		platformOrder = bean.platformOrder;
		payOrder = bean.payOrder;
		orderType = bean.orderType;
		freight = bean.freight;
		price = bean.price;
		totalPrice = bean.totalPrice;
		payWay = bean.payWay;
		orderInfo = bean.orderInfo;
		payStatus = bean.payStatus;
		payTime = bean.payTime;
		payBeginTime = bean.payBeginTime;
		payEndTime = bean.payEndTime;
		createTime = bean.createTime;
		currentTime = bean.currentTime;
		mServiceTime = bean.mServiceTime;
		mEndTime = bean.mEndTime;
		mSystemTime = bean.mSystemTime;
	}

	/**
	 * Stores the given reference without copying it, so later changes to the caller's list show
	 * through here; null is accepted as is.
	 */
	public void setNewCommodityList(List<OrderItemBean> list){
		commodityList = list;
	}
}
