/*
 * Saves a new nickname through the same updateHeadName call that SettingPresenter uses for the
 * avatar. Loading shows for the request. Success hands the name to the view, and failure toasts
 * the server's message.
 */
package settingname;

import com.google.gson.JsonNull;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;
import app.util2.PreferenceUtils;

public class NamePresenter extends BasePresenter<NameContract.NameView> implements NameContract.NamePresenter {

    /**
     * Saves the nickname; the cached avatar goes along, so the profile keeps its picture.
     */
    @Override
    public void updateName(final String nickName) {
        // The endpoint takes avatar and name together, so the cached avatar under
        // "user_key_userpic" is resent to leave the picture unchanged.
        subscribeWithHandler(HttpManager.getApi().updateHeadName(PreferenceUtils.getString("user_key_userpic"), nickName),
                new HttpSubscriber<JsonNull>() {
                    @Override
                    public void _onStart() {
                        super._onStart();
                        view.showLoading();
                    }

                    @Override
                    public void _onNext(JsonNull data) {
                        super._onNext(data);
                        view.hideLoading();
                        // The view gets the name it asked for, not one read back from the server.
                        view.onNameUpdated(nickName);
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
