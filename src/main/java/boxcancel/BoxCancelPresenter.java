/*
 * Sends the cancel request for one order and reports back to the attached view. Loading is shown
 * around the call; on success a fixed toast and onCancelSuccess follow, and on failure the error
 * text is toasted.
 */
package boxcancel;

import com.google.gson.JsonNull;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

public class BoxCancelPresenter extends BasePresenter<BoxCancelContract.BoxCancelView> implements BoxCancelContract.BoxCancelPresenterApi {

    @Override
    public void cancelBoxOrder(String orderNo) {
        // getBoxOption is called with a fixed option code. The JsonNull body means only success or
        // failure matters.
        subscribeWithHandler(HttpManager.getApi().getBoxOption(orderNo, 7), new HttpSubscriber<JsonNull>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(JsonNull data) {
                super._onNext(data);
                view.hideLoading();
                view.showToast("\u53d6\u6d88\u6210\u529f");
                view.onCancelSuccess();
            }

            @Override
            public void _onError(String error, int code) {
                super._onError(error, code);
                view.hideLoading();
                view.showToast(error);
            }
        });
    }
}
