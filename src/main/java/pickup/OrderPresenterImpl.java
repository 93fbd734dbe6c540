/*
 * Runs OrderView's two requests through subscribeWithHandler, reporting to the inherited view
 * field. loadPickUpDetail fetches a pick-up detail and forwards it to the view. receiveOrder posts
 * the receipt and wraps it in the loading indicator.
 */
package pickup;

import com.google.gson.JsonNull;
import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

public class OrderPresenterImpl extends BasePresenter<OrderContract.OrderView> implements OrderContract.OrderPresenter {
    @Override
    public void loadPickUpDetail(String commodityId, String orderId, String isSent) {
        subscribeWithHandler(HttpManager.getApi().getCommodityDetail(commodityId, orderId, isSent),
                new HttpSubscriber<PickUpDetailBean>() {
                    @Override
                    public void _onNext(PickUpDetailBean response) {
                        super._onNext(response);
                        if (response != null) {
                            AddressBean address = response.userAddress;
                            if (address != null) {
                                // setTip runs before the view gets the bean, so the view sees the
                                // address after that call. A null address is passed on unchanged,
                                // and a null response is never shown.
                                address.setTip();
                            }
                            view.showPickUpDetail(response);
                        }
                    }
                });
    }

    @Override
    public void receiveOrder(String givingId, String orderId) {
        subscribeWithHandler(HttpManager.getApi().getCommodityOrderReceive(givingId, orderId),
                new HttpSubscriber<JsonNull>() {
                    @Override
                    public void _onError(String message, int state) {
                        // A failed receipt hides the loading indicator that _onStart showed and
                        // shows the error message as a toast.
                        super._onError(message, state);
                        view.hideLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void _onNext(JsonNull response) {
                        // The body is typed JsonNull and is never read; reaching this callback is
                        // itself the success signal.
                        super._onNext(response);
                        view.hideLoading();
                        view.showReceiveSuccess();
                    }

                    @Override
                    public void _onStart() {
                        super._onStart();
                        // Loading is shown when the request starts and hidden in both _onError and
                        // _onNext.
                        view.showLoading();
                    }
                });
    }
}
