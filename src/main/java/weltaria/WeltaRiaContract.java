package weltaria;

import app.base.BaseView;

/**
 * Pairs the give-box request with the view callback that receives its share token.
 */
public class WeltaRiaContract {

    public interface WeltaRiaPresenterApi {
        void getWeltaRia(String boxId, String toUserId, String size);
    }

    public interface WeltaRiaView extends BaseView {
        void shareToken(String token);
    }
}
