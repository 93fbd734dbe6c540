/*
 * Pairs a box id with its picture, both set by the constructor.
 */
package com.mall.ddbox.bean.box;

public class BoxImgBean {
    public String boxId;
    public String boxPic;

    public BoxImgBean(String boxId, String boxPic) {
        this.boxId = boxId;
        this.boxPic = boxPic;
    }
}
