/*
 * Fetches card data and opens boxes over HTTP for the open-box view, turning each response into
 * view calls. Every request goes through subscribeWithHandler with an HttpSubscriber. Its
 * _onStart, _onNext and _onError hooks map onto showLoading, the result callback and hideLoading.
 * Both card calls hit the same getCardType endpoint with a different second argument.
 */
package app.openbox;

import app.base.BasePresenter;

import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.me.CardBoxBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.List;

public class BoxPresenterImpl extends BasePresenter<OpenBoxContract.BoxView> implements OpenBoxContract.BoxPresenter {
    @Override
    public void loadCardDetail(String boxId, String url) {
        // On failure the view still gets showCardBox, with a null bean, so the dialog appears with
        // the card options hidden and only the box image loaded from url.
        subscribeWithHandler(HttpManager.getApi().getCardType(boxId, 3), new HttpSubscriber<CardBoxBean>() {
            @Override
            public void _onNext(CardBoxBean t) {
                super._onNext(t);
                view.hideLoading();
                view.showCardBox(t, url);
            }

            @Override
            public void _onError(String error, int code) {
                super._onError(error, code);
                view.hideLoading();
                //显示默认
                view.showCardBox(null, url);
            }

            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }
        });
    }

    @Override
    public void loadCardInfo(String boxId) {
        // There are no loading or error hooks here: only a successful response reaches showCardId,
        // so the view's card id changes only on success.
        subscribeWithHandler(HttpManager.getApi().getCardType(boxId, 2), new HttpSubscriber<CardBoxBean>() {
            @Override
            public void _onNext(CardBoxBean t) {
                super._onNext(t);
                //显示卡信息
                view.showCardId(t);
            }
        });
    }

    @Override
    public void getOpenBox(String orderId, String boxId, String cardId, String isCardNeed) {
        // Both open calls handle results the same way. The whole commodity list goes to
        // showOpenResult, and an error only hides loading and toasts the server message, leaving
        // the dialog open.
        subscribeWithHandler(HttpManager.getApi().getOpenBox(orderId, boxId, cardId, isCardNeed), new HttpSubscriber<List<CommodityBean>>() {
            @Override
            public void _onNext(List<CommodityBean> t) {
                super._onNext(t);
                view.hideLoading();
                view.showOpenResult(t);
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

    @Override
    public void getOpenBoxHome(String boxId, String cardId, String isCardNeed) {
        // This variant is used when there is no order; it takes no order id but otherwise mirrors
        // getOpenBox.
        subscribeWithHandler(HttpManager.getApi().getOpenBoxHome(boxId, cardId, isCardNeed), new HttpSubscriber<List<CommodityBean>>() {
            @Override
            public void _onNext(List<CommodityBean> t) {
                super._onNext(t);
                view.hideLoading();
                view.showOpenResult(t);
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
