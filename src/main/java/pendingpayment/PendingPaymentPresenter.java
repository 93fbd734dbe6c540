/*
 * Loads and cancels an unpaid goods order for the view. Before the detail is shown, its address
 * tip is filled and payEndTime is turned into milliseconds, alongside the moment the reply
 * arrived. That pair is what the screen's countdown starts from. Cancelling shows loading, toasts
 * on success and closes the screen. On failure it only toasts the server's message.
 */
package pendingpayment;

import com.google.gson.JsonNull;
import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;
import app.util2.DateUtils;

public class PendingPaymentPresenter extends BasePresenter<PendingPaymentContract.View> implements PendingPaymentContract.Presenter {

    @Override
    public void getCommodityDetail(String addressId, String orderId) {
        subscribeWithHandler(HttpManager.getApi().getCommodityDetail(addressId, orderId),
                new HttpSubscriber<PickUpDetailBean>() {
                    @Override
                    public void _onNext(PickUpDetailBean bean) {
                        super._onNext(bean);
                        // A null reply is ignored, and showDetail is not called.
                        if (bean != null) {
                            if (bean.userAddress != null) {
                                bean.userAddress.setTip();
                            }
                            // The pattern must match the server's payEndTime text, for example
                            // "2000-01-01 12:30:00". The value is read back in milliseconds as
                            // mEndTime.
                            bean.mEndTime = DateUtils.parseToMillis(bean.payEndTime, "yyyy-MM-dd HH:mm:ss");
                            // This takes the device clock at arrival, not the server's. The time
                            // left is mEndTime minus this value, then less the time that has
                            // passed since.
                            bean.mSystemTime = System.currentTimeMillis();
                            view.showDetail(bean);
                        }
                    }
                });
    }

    @Override
    public void cancelOrder(String orderId) {
        // The cancel reply carries no data, so JsonNull only marks success.
        subscribeWithHandler(HttpManager.getApi().getCommodityCancelPay(orderId), new HttpSubscriber<JsonNull>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(JsonNull data) {
                super._onNext(data);
                view.hideLoading();
                view.showToast("取消成功");
                view.closePage();
            }

            @Override
            public void _onError(String message, int code) {
                super._onError(message, code);
                view.hideLoading();
                view.showToast(message);
            }
        });
    }
}
