package com.mall.ddbox.bean.me;

/**
 * 卡券可用于
 */
public class CardBoxBean {
    public String id;
    public String userId;
    public String cardId; //主键ID
    /**
     * cardStatus is a string code, so compare "0", "1" and "2" as text.
     */
    public String cardStatus; //卡券状态: 0:未使用，1:已使用， 2:已失效
    public String desc; //描述
    public String cardDesc; //卡券描述
    public String cardEndTime; //有效期 //status=1,显示//cardBeginTime
    public String cardBeginTime; //有效期
}
