/*
 * One sign-in day entry with its box, card and score reward, plus the two booleans mIsSign and
 * mIsDay.
 */
package com.mall.ddbox.bean.welfare;

public class SignBean {
	public String desc;
	public String boxPic;
    public String boxId;
    public String cardPic;
    public String cardId;
    public String score;
    public int signDay;
    public boolean mIsSign;
    public boolean mIsDay;
}
