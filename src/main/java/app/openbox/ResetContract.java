/*
 * View and presenter pair for resetting an opened box, returning one replacement commodity or
 * null.
 */
package app.openbox;

import app.base.BaseView;

import com.mall.ddbox.bean.base.CommodityBean;

public class ResetContract {
    public interface ResetView extends BaseView{
        void showResult(CommodityBean bean);
    }

    public interface ResetPresenter{
        void getOpenBoxReset(String boxId, String cardId, String orderId, String openId);
    }
}
