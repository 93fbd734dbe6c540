/*
 * Holds only a token code for a shared box.
 */
package com.mall.ddbox.bean.box;

public class BoxShareBean {
    public String tokenCode;
}
