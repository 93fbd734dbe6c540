package give;

import com.mall.ddbox.bean.box.BoxShareBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

public class GivePresenter extends BasePresenter<GiveContract.GiveShareView> implements GiveContract.GivePresenter {

    /**
     * ids is the comma-joined list of warehouse goods; the server marks them as being given and
     * answers the share token.
     */
    @Override
    public void getCommodityGive(String ids) {
        subscribeWithHandler(HttpManager.getApi().getCommodityGive(ids), new HttpSubscriber<BoxShareBean>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(BoxShareBean data) {
                super._onNext(data);
                view.hideLoading();
                view.onShareRequest(data != null ? data.tokenCode : "");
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
