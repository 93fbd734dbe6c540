/*
 * Generic wrapper holding a status code, a message and a typed data payload.
 */
package com.mall.ddbox.bean.base;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public String code;
    public String info;
    public T data;

    public boolean isCodeEmpty() {
        return TextUtils.isEmpty(code);
    }

    /**
     * Only the exact string "0" counts as success.
     */
    public boolean success() {
        return TextUtils.equals("0", code);
    }
}
