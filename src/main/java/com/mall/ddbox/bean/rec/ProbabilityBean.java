/*
 * Pairs a grade picture and title with its probability, which is kept as text.
 */
package com.mall.ddbox.bean.rec;

public class ProbabilityBean {
	public String gradePic;
	public String title;
	public String probability;
}
