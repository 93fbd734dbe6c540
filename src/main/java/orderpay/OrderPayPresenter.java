/*
 * Turns three server calls for the box order screen into calls on the view. Each method sends one
 * request through subscribeWithHandler. Its HttpSubscriber passes the reply to the view, reshaping
 * it only for the box odds. The presenter keeps no state of its own. Requests are independent, so
 * their replies can reach the view in any order.
 */
package orderpay;

import com.mall.ddbox.bean.base.PayOrderBean;
import com.mall.ddbox.bean.box.BoxDetailBean;
import com.mall.ddbox.bean.pay.PayChannelBean;
import com.mall.ddbox.bean.rec.ProbabilityBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.List;

import app.base.BasePresenter;

public class OrderPayPresenter extends BasePresenter<OrderPayContract.OrderPayView> implements OrderPayContract.OrderPayPresenter {

    @Override
    public void createOrder(String boxId, String buyId, String cardId, final int payWay) {
        // payWay is final so the callback can hand it back unchanged. The view relies on it to
        // read bean.orderInfo for 1 or bean.wxOrderInfo for 2.
        subscribeWithHandler(HttpManager.getApi().createOrder(boxId, buyId, cardId, payWay), new HttpSubscriber<PayOrderBean>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(PayOrderBean payOrderBean) {
                super._onNext(payOrderBean);
                view.hideLoading();
                // Loading is hidden before the result is passed on, so the view can open the
                // payment flow right away.
                view.onPayOrderResult(payWay, payOrderBean);
            }

            @Override
            public void _onError(String message, int code) {
                super._onError(message, code);
                view.hideLoading();
                // On failure the server's message is shown as a toast, and no order result reaches
                // the view.
                view.showToast(message);
            }
        });
    }

    @Override
    public void getBoxDetail(String boxId) {
        // There is no _onStart or _onError override here, so this request shows no loading and
        // tells the view nothing when it fails.
        subscribeWithHandler(HttpManager.getApi().getBoxDetail(boxId), new HttpSubscriber<BoxDetailBean>() {
            @Override
            public void _onNext(BoxDetailBean boxDetailBean) {
                super._onNext(boxDetailBean);
                // the odds in the format of PayPresenterImpl.getBoxRate
                StringBuilder rate = new StringBuilder();
                // A null detail or a null grade list leaves the odds text "". For grades A at 10%
                // and B at 90% the text is "A:10%    B:90%    ", including the trailing four
                // spaces.
                if (boxDetailBean != null && boxDetailBean.gradeList != null) {
                    for (ProbabilityBean bean : boxDetailBean.gradeList) {
                        rate.append(bean.title).append(":").append(bean.probability).append("    ");
                    }
                }
                // This runs even when the detail is null, so showBoxDetail must accept a null
                // bean.
                view.showBoxDetail(boxDetailBean, rate.toString());
            }
        });
    }

    @Override
    public void getPayChannel() {
        // The channel list goes to the view as received, possibly null or empty.
        subscribeWithHandler(HttpManager.getApi().getPayChannel(), new HttpSubscriber<List<PayChannelBean>>() {
            @Override
            public void _onNext(List<PayChannelBean> payChannels) {
                super._onNext(payChannels);
                view.showPayChannels(payChannels);
            }
        });
    }
}
