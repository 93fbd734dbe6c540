/*
 * Declares presenter calls for loading a pick-up order's detail and confirming its receipt, and a
 * view callback for each result.
 */
package pickup;

import app.base.BaseView;

import com.mall.ddbox.bean.commodity.PickUpDetailBean;

public class OrderContract {
    public interface OrderPresenter {
        void loadPickUpDetail(String commodityId, String orderId, String isSent);

        void receiveOrder(String givingId, String orderId);
    }

    public interface OrderView extends BaseView {
        void showPickUpDetail(PickUpDetailBean bean);

        void showReceiveSuccess();
    }
}
