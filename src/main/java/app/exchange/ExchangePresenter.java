/*
 * Requests a commodity exchange and drives the view through the loading indicator around the
 * request. Success ignores the returned BoxShareBean and only signals onExchangeSucceeded. Failure
 * hides the indicator and shows the error message as a toast.
 */
package app.exchange;

import com.mall.ddbox.bean.box.BoxShareBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

public class ExchangePresenter extends BasePresenter<ExchangeContract.ExchangeResultView> implements ExchangeContract.ExchangePresenter {
    @Override
    public void getCommodityExchange(String commodityId) {
        subscribeWithHandler(HttpManager.getApi().getCommodityExchange(commodityId), new HttpSubscriber<BoxShareBean>() {
            @Override
            public void _onNext(BoxShareBean s) {
                super._onNext(s);
                // The response body is not read; any successful reply counts as a completed
                // exchange.
                view.hideLoading();
                view.onExchangeSucceeded();
            }

            @Override
            public void _onError(String msg, int code) {
                super._onError(msg, code);
                view.hideLoading();
                view.showToast(msg);
            }

            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }
        });
    }
}
