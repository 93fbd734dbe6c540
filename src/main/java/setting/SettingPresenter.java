/*
 * Changes the user's avatar in two chained requests. The file is uploaded first, and the URL it
 * returns is then saved to the profile together with the cached nickname. Loading is shown by the
 * screen before this starts. Every way out, whether an empty URL, a failed request or a thrown
 * exception, hides it. Only a completed save reaches onAvatarChanged.
 */
package setting;

import android.text.TextUtils;

import com.google.gson.JsonNull;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.io.File;

import app.base.BasePresenter;
import app.util2.PreferenceUtils;

public class SettingPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingPresenter {

    /**
     * Uploads the image, then saves its URL as the user's avatar. The screen shows loading when
     * compression starts, so every path here hides it.
     */
    @Override
    public void uploadAvatar(File file) {
        try {
            // The file is sent as a multipart part named "file". The reply body is the uploaded
            // image's URL.
            subscribeWithHandler(HttpManager.getApi().uploadFile(createFilePart("file", file.getPath())),
                    new HttpSubscriber<String>() {
                        @Override
                        public void _onNext(String url) {
                            super._onNext(url);
                            // An empty URL ends the chain quietly, with no toast and no save.
                            if (TextUtils.isEmpty(url)) {
                                view.hideLoading();
                                return;
                            }
                            // Loading stays up here. saveAvatar's callbacks hide it once the
                            // second request ends.
                            saveAvatar(url);
                        }

                        @Override
                        public void _onError(String message, int code) {
                            super._onError(message, code);
                            view.hideLoading();
                            view.showToast(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            view.hideLoading();
        }
    }

    /**
     * The cached nickname goes along, so the profile keeps its name.
     */
    private void saveAvatar(final String url) {
        // updateHeadName sets both fields at once. Sending the cached nickname keeps the name
        // unchanged while the picture changes.
        subscribeWithHandler(HttpManager.getApi().updateHeadName(url, PreferenceUtils.getString("user_key_nickname")),
                new HttpSubscriber<JsonNull>() {
                    @Override
                    public void _onNext(JsonNull data) {
                        super._onNext(data);
                        view.hideLoading();
                        // The URL passed on is the uploaded one, not a value read back from the
                        // server.
                        view.onAvatarChanged(url);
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
