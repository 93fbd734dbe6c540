/*
 * Serializable shipping address with a display-only label that setTip builds.
 */
package com.mall.ddbox.bean.me;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String id;
    public String userId;
    public String receiver; //收件人
    public String receiverAddress;// 收件地址
    public String receiverArea; //收件地区
    public String receiverPhone; //收件电话
    public String remark; //备注
    public String updateTime;
    public String createTime;
    public int defaultMark; //是否默认地址，1-默认地址，0-非默认地址

    public String mTip;//UI

    /**
     * Keeps the first three and last four phone characters, so 13800000000 gives 138****0000; a
     * null phone or one under four characters throws.
     */
    public void setTip() {
        mTip = receiver + "   " + receiverPhone.substring(0, 3) + "****" + receiverPhone.substring(receiverPhone.length() - 4);
    }
}
