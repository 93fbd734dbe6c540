/*
 * Holds weekly box data as text: score, card, quantity, descriptions and an open count.
 */
package com.mall.ddbox.bean.welfare;

public class WeekBoxInfoBean {
	public String score;
	public String cardId;
	public String cardDesc;
	public String quantity;
	public String desc;
	public String openNum;
}
