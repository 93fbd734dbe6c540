package login;

import com.google.gson.JsonNull;
import com.mall.ddbox.bean.me.LoginUserBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    @Override
    public void sendSms(String phone) {
        subscribeWithHandler(HttpManager.getApi().sendSms(phone), new HttpSubscriber<JsonNull>() {
            @Override
            public void _onNext(JsonNull data) {
                super._onNext(data);
                view.onCodeSent(true);
            }

            @Override
            public void _onError(String message, int code) {
                super._onError(message, code);
                view.showToast(message);
                view.onCodeSent(false);
            }
        });
    }

    @Override
    public void getLogin(String phone, String code) {
        subscribeWithHandler(HttpManager.getApi().getLogin(phone, code), new HttpSubscriber<LoginUserBean>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(LoginUserBean loginUserBean) {
                super._onNext(loginUserBean);
                view.hideLoading();
                view.onLoginSuccess(loginUserBean);
            }

            @Override
            public void _onError(String message, int code) {
                super._onError(message, code);
                view.hideLoading();
                view.showToast(message);
            }
        });
    }
}
