package com.mall.ddbox.bean.base;

/**
 * Banner
 */
public class BannerBean {
    /**
     * The type code picks banner, notice or preview; the flags below use 1 for yes.
     */
    public int type; ///1：Banner页, 2：公告, 3：预告
    public String activityImageUrl; //类型图片
    public String activityName; //类型名称
    public String activityHtml5Url; //连接
    public int isLogin; ///1：需要, 0：不需要
    public int isNeedHead; ///1：需要, 0：不需要
}
