package com.mall.ddbox.bean.me;

import android.text.TextUtils;

/**
 * 卡券
 */
public class CardBean {
    public String id;
    public String cardId; //主键ID
    public String boxId; //商品ID
    public String boxTitle; //商品标题
    public String boxPrice; //商品价格
    public String cardStatus; ///卡券状态: 0:未使用，1:已使用，2:已失效
    public String desc; //描述:全场通用券 //cardDesc
    public String cardDesc; //描述:全场通用券
    public int cardType; ///卡券类型：0:折扣券 1:免单券 2:提货券 3：重抽券
    public String cardEndTime; //有效期 //status=1,显示//cardBeginTime
    public String cardBeginTime; //有效期

    public long sysTime;

    public String userId;
    public boolean mAll; //UI 是否全场通用

    public void setAllCard() {
        // A comma-separated boxId marks an all-store card and is cut to its first id, e.g. "12,34"
        // becomes "12"; call once, since a rerun clears mAll.
        mAll = !TextUtils.isEmpty(boxId) && boxId.contains(",");
        if (mAll) {
            boxId = boxId.split(",")[0];
        }
    }
}
