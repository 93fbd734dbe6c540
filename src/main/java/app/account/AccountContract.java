/*
 * Pairs the view callbacks for sign status, the logged-in user and app update info with the
 * presenter requests whose results feed them.
 */
package app.account;

import app.base.BaseView;

import com.mall.ddbox.bean.base.UpdateAppBean;
import com.mall.ddbox.bean.me.LoginUserBean;

public class AccountContract {
    public interface AccountView extends BaseView {
        void showSignStatus(boolean signed);

        void showLoginUser(LoginUserBean user);

        void showUpdate(UpdateAppBean bean);
    }

    public interface AccountPresenter {
        void checkSignStatus();

        void loadLoginUser(String uid);

        void update();
    }
}
