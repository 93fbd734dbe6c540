// Stand-in for JShare's cn.jiguang.share.wechat.Wechat (not served by a registry): the WeChat
// platform's name.
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";
}
