/*
 * Declares the pick-up detail view callback and the presenter call that loads it by commodity,
 * order and sent flag.
 */
package pickup;

import app.base.BaseView;

import com.mall.ddbox.bean.commodity.PickUpDetailBean;

public class PickUpContract {
    public interface PickUpView extends BaseView {
        void showPickUpDetail(PickUpDetailBean bean);
    }

    public interface PickUpPresenter {
        void loadPickUpDetail(String commodityId, String orderId, String isSent);
    }
}
