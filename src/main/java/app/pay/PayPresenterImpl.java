/*
 * Presenter for the pay screen. It runs three API requests and passes their results to the
 * attached view. Each request goes through subscribeWithHandler with an HttpSubscriber. Only pay
 * shows a loading indicator and turns errors into a toast. The rate and channel requests override
 * only the success callback.
 */
package app.pay;

import app.base.BasePresenter;

import com.mall.ddbox.bean.base.PayOrderBean;
import com.mall.ddbox.bean.pay.PayChannelBean;
import com.mall.ddbox.bean.rec.ProbabilityBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.List;

public class PayPresenterImpl extends BasePresenter<PayContract.PayView> implements PayContract.PayPresenter {


    @Override
    public void pay(String orderId, final int payType) {
        subscribeWithHandler(HttpManager.getApi().pay(orderId, payType), new HttpSubscriber<PayOrderBean>() {
            @Override
            public void _onStart() {
                super._onStart();
                // The loading indicator shown here is hidden again in both the success path and
                // the error path.
                view.showLoading();
            }

            @Override
            public void _onNext(PayOrderBean payOrderBean) {
                super._onNext(payOrderBean);
                view.hideLoading();
                // payType is the value passed to pay, not read from the response.
                view.showPayResult(payType, payOrderBean.orderInfo, payOrderBean.wxOrderInfo);
            }

            @Override
            public void _onError(String message, int errorCode) {
                super._onError(message, errorCode);
                view.hideLoading();
                view.showToast(message);
            }
        });
    }

    @Override
    public void getBoxRate(String boxId) {
        subscribeWithHandler(HttpManager.getApi().getBoxRate(boxId), new HttpSubscriber<List<ProbabilityBean>>() {
            @Override
            public void _onNext(List<ProbabilityBean> probabilityBeans) {
                super._onNext(probabilityBeans);
                // A null or empty list still updates the view, with an empty string.
                if (probabilityBeans != null && probabilityBeans.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (ProbabilityBean bean : probabilityBeans) {
                        // Each entry becomes title, colon and probability, followed by four
                        // spaces, so titles A and B with probabilities 1 and 2 give "A:1    B:2
                        // ", trailing spaces included.
                        builder.append(bean.title).append(":").append(bean.probability).append("    ");
                    }
                    view.showBoxRate(builder.toString());
                } else {
                    view.showBoxRate("");
                }
            }
        });
    }

    @Override
    public void getPayChannel() {
        subscribeWithHandler(HttpManager.getApi().getPayChannel(), new HttpSubscriber<List<PayChannelBean>>() {
            @Override
            public void _onNext(List<PayChannelBean> payChannels) {
                super._onNext(payChannels);
                // The list goes to the view exactly as received, with no null or empty check.
                view.showPayChannels(payChannels);
            }
        });
    }
}
