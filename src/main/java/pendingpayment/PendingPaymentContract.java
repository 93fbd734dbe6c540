/*
 * Ties the unpaid goods order screen to its presenter. The presenter loads the detail and can
 * cancel the order. A successful cancel ends with closePage.
 */
package pendingpayment;

import app.base.BaseView;

import com.mall.ddbox.bean.commodity.PickUpDetailBean;

/**
 * The unpaid goods order's detail: its countdown, cancel.
 */
public class PendingPaymentContract {

    public interface View extends BaseView {
        void closePage();

        /**
         * Called with the detail after its address tip and countdown end are filled.
         */
        void showDetail(PickUpDetailBean bean);
    }

    public interface Presenter {
        void getCommodityDetail(String addressId, String orderId);

        /**
         * After a successful cancel the screen gets a toast and then closePage.
         */
        void cancelOrder(String orderId);
    }
}
