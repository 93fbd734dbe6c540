/*
 * WeChat payment parameters filled from JSON by Gson.
 */
package com.mall.ddbox.bean.base;

import com.google.gson.annotations.SerializedName;

public class PayWxResult {
    public String appId; // appId
    public String partnerid;
    public String prepayid; // prepayId
    public String nonceStr; // nonceStr
    public String timeStamp; // timeStamp
    /**
     * "package" is a Java keyword, so the JSON key maps to packageX.
     */
    @SerializedName("package")
    public String packageX; // package
    public String sign; // sign
}
