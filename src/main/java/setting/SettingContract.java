/*
 * Avatar change for the settings screen. The presenter uploads an image file, and the view hears
 * back once the new avatar is saved.
 */
package setting;

import java.io.File;

import app.base.BaseView;

public class SettingContract {

    public interface SettingView extends BaseView {
        /**
         * The avatar was uploaded and saved to the profile; avatarUrl is its address.
         */
        void onAvatarChanged(String avatarUrl);
    }

    public interface SettingPresenter {
        void uploadAvatar(File file);
    }
}
