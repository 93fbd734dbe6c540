package event;

import com.mall.ddbox.bean.me.LoginUserBean;

/**
 * type 1: a user logged in (the bean is the user), 0: logged out (no bean).
 */
public class LoginEvent {

    public LoginUserBean loginUserBean;
    public int type;

    public LoginEvent(LoginUserBean loginUserBean) {
        this.loginUserBean = loginUserBean;
        this.type = loginUserBean != null ? 1 : 0;
    }
}
