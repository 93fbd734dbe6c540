package exchange;

import app.base.BasePresenter;

import com.mall.ddbox.bean.commodity.ExchangeBaseBean;
import com.mall.ddbox.bean.commodity.ExchangeCommodityBaseBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

public class ExcPresenter extends BasePresenter<ExcContract.ExcView> implements ExcContract.ExcPresenter {

    @Override
    public void getExchangeType() {
        subscribeWithHandler(HttpManager.getApi().getExchangeType(), new HttpSubscriber<ExchangeBaseBean>() {
            @Override
            public void _onNext(ExchangeBaseBean bean) {
                super._onNext(bean);
                view.showHeader(bean);
            }
        });
    }

    @Override
    public void loadCommodityList(final String categoryId, final String score, final int page) {
        subscribeWithHandler(HttpManager.getApi().getExchangeCommodity(categoryId, score, page, 10),
                new HttpSubscriber<ExchangeCommodityBaseBean>() {
                    @Override
                    public void _onNext(ExchangeCommodityBaseBean data) {
                        super._onNext(data);
                        view.showCommodityList(categoryId, score, page, data != null ? data.commodityList : null);
                    }
                });
    }
}
