package give;

import app.base.BaseView;

/**
 * Pairs the give-goods request with the view that shares its token.
 */
public class GiveContract {

    public interface GiveShareView extends BaseView {
        void onShareRequest(String tokenCode);
    }

    public interface GivePresenter {
        void getCommodityGive(String ids);
    }
}
