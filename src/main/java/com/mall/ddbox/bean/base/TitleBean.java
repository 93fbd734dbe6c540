/*
 * An id and title pair; Gson fills mTitle from the key "title".
 */
package com.mall.ddbox.bean.base;

import com.google.gson.annotations.SerializedName;

public class TitleBean {
    public String id;
    @SerializedName("title")
    public String mTitle;
}
