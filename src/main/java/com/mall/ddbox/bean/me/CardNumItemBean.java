package com.mall.ddbox.bean.me;

public class CardNumItemBean {
    /**
     * Matched by getCardItem against the requested card type.
     */
    public int card_type; //1-全场通用券,0-专属扭蛋券
    public String num; //需要抽奖的卡券数量:
    public String endTime; //最近卡券过期时间
    public String card_desc; //描述
    public long sysTime; //系统当前时间 //sys_time
}
