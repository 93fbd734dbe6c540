/*
 * Loads and deletes a completed goods order for the view. The detail reply gets its address tip
 * filled before it is shown. The delete runs with loading shown, toasts on success, then closes
 * the screen. A failed delete toasts the server's message and leaves the screen open.
 */
package ordersuc;

import com.google.gson.JsonNull;
import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

public class OrderCommoditySucPresenter extends BasePresenter<OrderCommoditySucContract.View> implements OrderCommoditySucContract.Presenter {

    @Override
    public void getCommodityDetail(String addressId, String orderId) {
        subscribeWithHandler(HttpManager.getApi().getCommodityDetail(addressId, orderId),
                new HttpSubscriber<PickUpDetailBean>() {
                    @Override
                    public void _onNext(PickUpDetailBean bean) {
                        super._onNext(bean);
                        // A null reply is dropped silently, so the view keeps whatever it showed
                        // before.
                        if (bean != null) {
                            if (bean.userAddress != null) {
                                // The tip is filled before showDetail, so the view can read it
                                // directly. An order without an address skips this step.
                                bean.userAddress.setTip();
                            }
                            view.showDetail(bean);
                        }
                    }
                });
    }

    @Override
    public void deleteOrder(String orderId) {
        // JsonNull is the data type because only success or failure matters.
        subscribeWithHandler(HttpManager.getApi().getCommodityDeleteOrder(orderId), new HttpSubscriber<JsonNull>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(JsonNull data) {
                super._onNext(data);
                view.hideLoading();
                // The success toast comes before closePage, so it appears even though the screen
                // is closing.
                view.showToast("删除成功");
                view.closePage();
            }

            @Override
            public void _onError(String message, int code) {
                // The page stays open after a failure, so the user can try again.
                super._onError(message, code);
                view.hideLoading();
                view.showToast(message);
            }
        });
    }
}
