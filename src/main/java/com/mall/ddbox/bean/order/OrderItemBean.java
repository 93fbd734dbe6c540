/*
 * One ordered item line: its picture, title, price, count and pay state.
 */
package com.mall.ddbox.bean.order;

public class OrderItemBean {
	public String id;
	public String commodityPic;
	public String commodityTitle;
	public String commodityPrice;
	public String quantity;
	public int payStatus;
}
