/*
 * Sends a gift code to the server and reports back to the dialog. It shows loading while the
 * request runs, calls onReceived on success and toasts the error message on failure. The response
 * body is typed as JsonNull, so success is known only by reaching _onNext.
 */
package app.dialog;

import com.google.gson.JsonNull;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

public class GiftExchangePresenter extends BasePresenter<GiftExchangeContract.GiftExchangeView> implements GiftExchangeContract.GiftExchangePresenter {

    /**
     * Redeems a friend's share token: the goods or boxes move to this user's warehouse.
     */
    @Override
    public void getReceive(String tokenCode) {
        subscribeWithHandler(HttpManager.getApi().getReceive(tokenCode), new HttpSubscriber<JsonNull>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(JsonNull data) {
                super._onNext(data);
                view.hideLoading();
                // Loading is hidden first because the dialog dismisses itself inside onReceived.
                view.onReceived();
            }

            @Override
            public void _onError(String message, int code) {
                super._onError(message, code);
                view.hideLoading();
                // The dialog stays open on error, so the user can correct the code and try again.
                view.showToast(message);
            }
        });
    }
}
