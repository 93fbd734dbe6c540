/*
 * Parameters handed to a web page: token, page tag, name and user id.
 */
package com.mall.ddbox.bean.base;

import android.text.TextUtils;

import android.util.Base64;

public class WebViewParamsBean {
    public String token;
    public int page;//页面标签-个人中心：1，扭蛋机列表：3，商品库-我的回收：9
    public String name;
    public String userId;

    /**
     * 编码参数，空值返回空串
     */
    public String encodeToString(String name) {
        // The parameter shadows the name field, so the field is never read here.
        if (TextUtils.isEmpty(name)) return "";
        // The DEFAULT flag wraps long output and ends it with a newline.
        return Base64.encodeToString(name.getBytes(), Base64.DEFAULT);
    }
}
