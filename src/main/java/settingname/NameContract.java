/*
 * Nickname change: the presenter saves the name, and the view gets it back on success.
 */
package settingname;

import app.base.BaseView;

public class NameContract {

    public interface NameView extends BaseView {
        void onNameUpdated(String name);
    }

    public interface NamePresenter {
        void updateName(String nickName);
    }
}
