/*
 * Fetches sign status, one login user record and app update info through HttpManager and passes
 * each result to the attached view. Failed user and update requests reach the view as null.
 * needUpdate is a separate check on an update record: it filters out incomplete or unchanged
 * records and then uses isVersionNewer to decide whether the server version is ahead of the
 * running app's versionName.
 */
package app.account;

import android.text.TextUtils;

import app.base.BasePresenter;

import com.mall.ddbox.app.App;
import com.mall.ddbox.bean.base.UpdateAppBean;
import com.mall.ddbox.bean.me.LoginUserBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

public class AccountPresenterImpl extends BasePresenter<AccountContract.AccountView> implements AccountContract.AccountPresenter {
    @Override
    public void checkSignStatus() {
        subscribeWithHandler(HttpManager.getApi().isSign(), new HttpSubscriber<Boolean>() {
            @Override
            public void _onNext(Boolean aBoolean) {
                super._onNext(aBoolean);
                // A null response body is shown as not signed.
                view.showSignStatus(null != aBoolean ? aBoolean : false);
            }
        });
    }

    @Override
    public void loadLoginUser(String uid) {
        subscribeWithHandler(HttpManager.getApi().getOneLogin(uid), new HttpSubscriber<LoginUserBean>() {
            @Override
            public void _onNext(LoginUserBean loginUserBean) {
                super._onNext(loginUserBean);
                view.hideLoading();
                view.showLoginUser(loginUserBean);
            }

            @Override
            public void _onError(String msg, int code) {
                super._onError(msg, code);
                view.showToast(msg);
                // After the error toast, a null user tells the view the lookup failed.
                view.showLoginUser(null);
            }
        });
    }

    /**
     * Returns false for a null record, an empty local or server version, identical version
     * strings, an isUpdate other than 0 or 1, or an empty url. Otherwise the numeric comparison
     * decides; for example, local "1.9" against server "1.10" returns true.
     */
    public boolean needUpdate(UpdateAppBean bean) {
        if (null == bean) return false;

        if (TextUtils.isEmpty(App.getInstance().versionName)) return false;
        if (TextUtils.isEmpty(bean.versionNum)) return false;
        // Only exact string equality stops here, so "2.0" against "2.0.0" goes on to
        // isVersionNewer, which finds every part equal and returns false.
        if (TextUtils.equals(bean.versionNum, App.getInstance().versionName)) return false;
        if (bean.isUpdate != 1 && bean.isUpdate != 0) return false;
        if (TextUtils.isEmpty(bean.url)) return false;

        return isVersionNewer(App.getInstance().versionName, bean.versionNum);
    }

    // Versions are compared part by part as whole numbers, so "1.10" is newer than "1.9"; a missing
    // part counts as 0.
    private boolean isVersionNewer(String current, String server) {
        boolean newer = true;
        try {
            String[] current_parts = current.split("\\.");
            String[] server_parts = server.split("\\.");

            // Reset before the loop so that versions equal part by part return false.
            newer = false;
            for (int i = 0; i < Math.max(current_parts.length, server_parts.length); i++) {
                int current_part = i < current_parts.length ? Integer.parseInt(current_parts[i]) : 0;
                int server_part = i < server_parts.length ? Integer.parseInt(server_parts[i]) : 0;
                // The first differing part decides. With current "1.10" and server "1.9", i=1
                // compares 10 with 9, giving false.
                if (current_part != server_part) {
                    newer = current_part < server_part;
                    break;
                }
            }
        } catch (Exception e) {
            // A non-numeric part lands here, and the server version is then treated as newer.
            newer = true;
        }
        return newer;
    }

    @Override
    public void update() {
        subscribeWithHandler(HttpManager.getApi().update(), new HttpSubscriber<UpdateAppBean>() {
            @Override
            public void _onNext(UpdateAppBean updateAppBean) {
                super._onNext(updateAppBean);
                view.showUpdate(updateAppBean);
            }

            @Override
            public void _onError(String msg, int code) {
                super._onError(msg, code);
                // Null tells the view no update info is available.
                view.showUpdate(null);
            }
        });
    }
}
