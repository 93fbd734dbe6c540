/*
 * Requests the gift of a box to another user with a given count and shows loading while it runs.
 * It then passes the returned share token to the view, or shows the error text as a toast.
 */
package givebox;

import com.mall.ddbox.bean.box.BoxShareBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

public class GiveBoxPresenter extends BasePresenter<GiveBoxContract.GiveBoxView> implements GiveBoxContract.GiveBoxPresenterApi {

    @Override
    public void getGiveBox(String id, String uId, String count) {
        subscribeWithHandler(HttpManager.getApi().getGiveBox(id, uId, count), new HttpSubscriber<BoxShareBean>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(BoxShareBean data) {
                super._onNext(data);
                view.hideLoading();
                // A null body still reaches shareToken, as an empty token, so the view gets a call
                // on every success.
                view.shareToken(data != null ? data.tokenCode : "");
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
