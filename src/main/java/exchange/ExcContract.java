package exchange;

import app.base.BaseView;

import com.mall.ddbox.bean.commodity.ExchangeBaseBean;
import com.mall.ddbox.bean.commodity.ExchangeCommodityBean;

import java.util.List;

/**
 * The points shop tab (ExcFragment) and the redeem dialog (dialog.ExchangeDialog).
 */
public class ExcContract {

    public interface ExcView extends BaseView {

        /**
         * The user's points, the banner image, the score filters and the categories; null when
         * the request gave nothing.
         */
        void showHeader(ExchangeBaseBean bean);

        /**
         * Echoes the request's category and score filter, so the view can drop stale answers.
         */
        void showCommodityList(String tabId, String tabScore, int page, List<ExchangeCommodityBean> list);
    }

    public interface ExcPresenter {

        void getExchangeType();

        void loadCommodityList(String categoryId, String score, int page);
    }

    public interface RedeemPresenter {

        /**
         * Buys quantity of the shop goods with points; success arrives through
         * ExchangeContract.ExchangeResultView.onExchangeSucceeded.
         */
        void exchangeCommodity(String commodityId, String quantity);
    }
}
