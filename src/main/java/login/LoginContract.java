package login;

import app.base.BaseView;

import com.mall.ddbox.bean.me.LoginUserBean;

/**
 * The SMS login screen: send a code to a phone, then log in with phone and code.
 */
public class LoginContract {
    public interface LoginView extends BaseView {
        /**
         * true when the server accepted the request and sent a code.
         */
        void onCodeSent(boolean sent);

        void onLoginSuccess(LoginUserBean loginUserBean);
    }

    public interface LoginPresenter {
        void sendSms(String phone);

        void getLogin(String phone, String code);
    }
}
