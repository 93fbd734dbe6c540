/*
 * The logged-in user's id, nickname, phone, picture, flag and token.
 */
package com.mall.ddbox.bean.me;

public class LoginUserBean {

    public String userId;
    public String nickName;
    public String phone;
    public String userPic;
    public boolean userFlag;
    public String token;
}
