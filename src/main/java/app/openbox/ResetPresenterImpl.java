/*
 * Sends the reset request for an opened box and reports back through ResetView, showing loading
 * from the start until a response or error arrives.
 */
package app.openbox;

import app.base.BasePresenter;

import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.List;

public class ResetPresenterImpl extends BasePresenter<ResetContract.ResetView> implements ResetContract.ResetPresenter {

    @Override
    public void getOpenBoxReset(String boxId, String cardId, String orderId, String openId) {
        subscribeWithHandler(HttpManager.getApi().getOpenBoxReset(boxId, cardId, orderId, openId), new HttpSubscriber<List<CommodityBean>>() {
            @Override
            public void _onNext(List<CommodityBean> t) {
                super._onNext(t);
                view.hideLoading();
                // Only the first commodity is used; an empty or null list becomes null, which
                // OpenBoxSuccessDialog handles by closing without a new result.
                view.showResult(t != null && t.size() > 0 ? t.get(0) : null);
            }

            @Override
            public void _onError(String error, int code) {
                super._onError(error, code);
                view.hideLoading();
                view.showToast(error);
            }

            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }
        });
    }
}
