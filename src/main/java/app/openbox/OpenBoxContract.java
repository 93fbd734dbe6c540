/*
 * Pairs the open-box dialog's view callbacks with its presenter requests: the card lookups feed
 * showCardBox and showCardId, and the two open requests feed showOpenResult.
 */
package app.openbox;

import app.base.BaseView;

import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.me.CardBoxBean;

import java.util.List;

public class OpenBoxContract {
    public interface BoxView extends BaseView {
        void showCardBox(CardBoxBean bean, String url);

        void showCardId(CardBoxBean bean);
        //开箱结果
        void showOpenResult(List<CommodityBean> commodityBeans);
    }

    public interface BoxPresenter {
        void loadCardDetail(String boxId, String url);

        void loadCardInfo(String boxId);

        void getOpenBox(String orderId, String boxId, String cardId, String selectedCard);
        //首页抽奖
        void getOpenBoxHome(String boxId, String cardId, String selectedCard);
    }
}
