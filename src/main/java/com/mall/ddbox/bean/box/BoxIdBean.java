/*
 * Holds only a box id.
 */
package com.mall.ddbox.bean.box;

public class BoxIdBean {
    public String boxId;
}
