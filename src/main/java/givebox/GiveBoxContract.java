package givebox;

import app.base.BaseView;

/**
 * Pairs the give-box request with the view callback that receives its share token.
 */
public class GiveBoxContract {

    public interface GiveBoxPresenterApi {
        void getGiveBox(String boxId, String toUserId, String size);
    }

    public interface GiveBoxView extends BaseView {
        void shareToken(String token);
    }
}
