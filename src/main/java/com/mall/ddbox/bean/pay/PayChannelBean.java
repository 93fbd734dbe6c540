/*
 * Describes one payment channel offered to the user: its icon, title, description and channel
 * code.
 */
package com.mall.ddbox.bean.pay;

public class PayChannelBean{
	public String id;
	public String chargePic;//充值图标
	public String title;
	public String desc;
	public int channel;//渠道 1-支付宝,2-微信
}
