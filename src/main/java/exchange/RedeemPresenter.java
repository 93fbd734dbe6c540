package exchange;

import app.base.BasePresenter;
import app.exchange.ExchangeContract;

import com.google.gson.JsonNull;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

/**
 * The redeem call of dialog.ExchangeDialog: commodity/v1/user/exchange.
 */
public class RedeemPresenter extends BasePresenter<ExchangeContract.ExchangeResultView> implements ExcContract.RedeemPresenter {

    @Override
    public void exchangeCommodity(String commodityId, String quantity) {
        subscribeWithHandler(HttpManager.getApi().getExchangeCommodity(commodityId, quantity), new HttpSubscriber<JsonNull>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(JsonNull data) {
                super._onNext(data);
                view.hideLoading();
                view.onExchangeSucceeded();
            }

            @Override
            public void _onError(String msg, int code) {
                super._onError(msg, code);
                view.hideLoading();
                view.showToast(msg);
            }
        });
    }
}
