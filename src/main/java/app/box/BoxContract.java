/*
 * Pairs a delete-box presenter call with its view's success callback.
 */
package app.box;

import app.base.BaseView;

public class BoxContract {
    public interface BoxDeleteView extends BaseView {
        void onDeleteSuccess();
    }

    public interface BoxDeletePresenter {
        void deleteBox(String id);
    }
}
