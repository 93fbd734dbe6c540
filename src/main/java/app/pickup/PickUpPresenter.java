/*
 * Sends the pick-up screen's two requests through the shared HTTP API and passes each reply to the
 * attached view. Each request goes through subscribeWithHandler with an HttpSubscriber whose hooks
 * call the base hook first and then update the view.
 */
package app.pickup;

import app.base.BasePresenter;

import com.mall.ddbox.bean.commodity.CommodityPickUpBean;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

public class PickUpPresenter extends BasePresenter<PickUpContract.PickUpView> implements PickUpContract.Presenter {


    @Override
    public void getCommodityPickUp(String commodityIds, String addressId, String userCouponId) {
        // The loading indicator shown on start is hidden on both success and error, so a new
        // branch must also call hideLoading; an error's message is shown as a toast.
        subscribeWithHandler(HttpManager.getApi().getCommodityPickUp(commodityIds, addressId, userCouponId), new HttpSubscriber<CommodityPickUpBean>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(CommodityPickUpBean data) {
                super._onNext(data);
                view.hideLoading();
                // A null body stops the indicator but leaves the screen's content unchanged.
                if (data == null) return;
                view.showCommodityPickUp(data);
            }

            @Override
            public void _onError(String msg, int mCode) {
                super._onError(msg, mCode);
                view.hideLoading();
                view.showToast(msg);
            }
        });
    }

    @Override
    public void getDefaultAddress() {
        // No start or error hook is overridden, so this lookup shows no loading indicator or error
        // toast of its own.
        subscribeWithHandler(HttpManager.getApi().getDefaultAddress(), new HttpSubscriber<AddressBean>() {
            @Override
            public void _onNext(AddressBean data) {
                super._onNext(data);
                // setTip runs only on a real bean, but a null address is still passed on, so the
                // view must handle having no default address.
                if (data != null) {
                    data.setTip();
                }
                view.showDefaultAddress(data);
            }
        });
    }
}
