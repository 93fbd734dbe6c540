/*
 * Holds one welfare task row: a title, a value, a success flag and a link.
 */
package com.mall.ddbox.bean.order;

public class WelfareTaskBean {
	public String url;
	public int suc;
	public String value;
	public String title;

	/**
	 * Note the order: url is the last parameter, though it is the first field declared.
	 */
	public WelfareTaskBean(int suc, String value, String title, String url) {
		super();
		this.url = url;
		this.suc = suc;
		this.value = value;
		this.title = title;
	}
}
