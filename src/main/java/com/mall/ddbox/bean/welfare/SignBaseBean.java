/*
 * Holds the sign-in state: the list of daily entries, a signed flag and a signDay number.
 */
package com.mall.ddbox.bean.welfare;

import java.util.List;

public class SignBaseBean {
	public List<SignBean> signList;
	public boolean isSign;
	public int signDay;
}
