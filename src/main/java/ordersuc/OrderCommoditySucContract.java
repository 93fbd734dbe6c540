/*
 * Ties the completed goods order screen to its presenter. The presenter loads the detail by
 * address and order id, and a successful delete ends with closePage.
 */
package ordersuc;

import app.base.BaseView;

import com.mall.ddbox.bean.commodity.PickUpDetailBean;

/**
 * The completed goods order's detail: delete.
 */
public class OrderCommoditySucContract {

    public interface View extends BaseView {
        void closePage();

        void showDetail(PickUpDetailBean bean);
    }

    public interface Presenter {
        void getCommodityDetail(String addressId, String orderId);

        void deleteOrder(String orderId);
    }
}
