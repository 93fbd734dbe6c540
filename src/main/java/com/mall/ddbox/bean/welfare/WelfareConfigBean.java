/*
 * Configures the welfare page: a nested WeekBoxInfoBean plus, for each achievement, an int switch
 * with its own score and description strings.
 */
package com.mall.ddbox.bean.welfare;

public class WelfareConfigBean {
	public WeekBoxInfoBean weekBoxInfo;
	public int commodity; //单品是否展示
	public int buyBoxFive; //是否展示购买5个盲盒
	public int deliverBox; //累计发货50个盲盒成就
	public int anyBuyBox;//购买任意1次盲盒成就
	public int pickUp;//累计拼接5次
	public String anyBuyScore;//购买任意1次盲盒成就积分
	public String anyBuyDesc;//购买任意1次盲盒成就描述
	public String buyBoxFiveDesc;//购买5个盲盒成就描述
	/**
	 * The score and description strings pair with the int switches above by name prefix; for
	 * example, deliverBoxScore goes with deliverBox.
	 */
	public String buyBoxFiveScore;
	public String deliverBoxScore;
	public String deliverBoxDesc;
	public String commodityScore;
	public String commodityDesc;//单品成就描述
	public String pickUpScore;//累计拼接5次成就积分
	public String pickUpDesc;//累计拼接5次成就描述
	public String openBoxNum;//累计开启盲盒成就描述
}
