/*
 * Declares the commodity exchange action and the view callback reporting a successful exchange.
 */
package app.exchange;

import app.base.BaseView;

public class ExchangeContract {

    public interface ExchangePresenter {

        void getCommodityExchange(String commodityId);
    }

    public interface ExchangeResultView extends BaseView {

        void onExchangeSucceeded();
    }
}
