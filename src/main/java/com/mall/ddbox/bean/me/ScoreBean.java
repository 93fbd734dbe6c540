package com.mall.ddbox.bean.me;

public class ScoreBean {
    public int type; //1-购买商品,2-佣金提现,3-抵消商品回收,4-关注公众号积分奖励 ///类型 type：1:添加积分2:消耗积分
    public int direction; //积分方向：0-消耗,1-获取
    public String score; //积分
    public String remark; //描述
    public long createTime;
    /**
     * mCreateTime is a separate string, null until set; createTime is a long.
     */
    public String mCreateTime;
}
