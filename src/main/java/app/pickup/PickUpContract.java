/*
 * Pairs the pick-up screen's two presenter requests, a pick-up lookup by commodities and address
 * and a default-address lookup, with the view callbacks that receive their results.
 */
package app.pickup;

import app.base.BaseView;

import com.mall.ddbox.bean.commodity.CommodityPickUpBean;
import com.mall.ddbox.bean.me.AddressBean;

public class PickUpContract {

    public interface Presenter {
        void getCommodityPickUp(String commodityIds, String addressId, String freightTemplateId);

        void getDefaultAddress();
    }

    public interface PickUpView extends BaseView {

        void showCommodityPickUp(CommodityPickUpBean commodityPickUpBean);

        void showDefaultAddress(AddressBean addressBean);
    }
}
