package com.mall.ddbox.bean.base;

public class UpdateAppBean {
    public String versionId;// 版本Id
    public String versionNum;// 版本号
    public String versionDetail;// 版本详情描述
    public String title;// 升级描述标题
    public String url;// 升级下载地址
    public String packageMd5;// 升级校验Md5
    /**
     * type and isUpdate are boxed, so they are null when never set, unlike int fields that default
     * to 0.
     */
    public Integer type; ///类型：1-强制升级，2-普通升级
    public int googlePay; ///google支付开关： 1-开启， 0-关闭
    public Integer isUpdate; ///是否需要更新：1-是，0-否

    public String createMan;
    public String createTime1;
    public long createTime;
    public long modifyTime;
}
