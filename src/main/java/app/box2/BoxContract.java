/*
 * Contract pairing the box screen's view callbacks with the actions that BoxPresenter implements.
 * Each action issues a request, and its result comes back through the matching show method on
 * BoxView. Draw results can arrive through three different callbacks, depending on which action
 * asked for them.
 */
package app.box2;

import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.box.BoxDetailBean;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.bean.box.DrawBoxItemBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.CardNumBean;

import app.base.BaseView;

import java.util.List;

public class BoxContract {
    public interface BoxView extends BaseView {

        void showDanMuLists(List<DanMuBean> list, List<DanMuBean> list2);

        void showCardsTypeThree(List<CardBean> list);

        /**
         * Receives the three request arguments unchanged alongside the response, so the view can
         * match the result to the draw it started.
         */
        void showDrawResult(String boxId, String boxPrice, String orderType, DrawBoxBean drawBoxBean);

        /**
         * The item may be null when no entry in the box's buy list has remark "1".
         */
        void showDrawItem(DrawBoxItemBean drawBoxItemBean);

        void showBoxId(String boxId);

        void showCardNum(CardNumBean cardNumBean);

        void showDrawBox(DrawBoxBean drawBoxBean);

        /**
         * minPrice is an empty string when the detail or its commodity list is null or empty.
         */
        void showBoxDetail(String minPrice, BoxDetailBean boxDetailBean);

        void showCardsTypeTwo(List<CardBean> list);

        /**
         * showLoading echoes the caller's flag, and cardBean is null when the type-1 card list is
         * null or empty.
         */
        void showSingleCard(boolean showLoading, CardBean cardBean);
    }

    public interface BoxActions {

        void loadDanMuList();

        void loadCardListThree();

        void getCardNum();

        void getNewBoxId();

        void getDrawBox(String boxId);

        void loadDrawItem(String boxId);

        void getBoxDetail(String boxId);

        void loadCardListTwo();

        void loadSingleCard(boolean showLoading);

        void drawBoxWithItems(String boxId, String boxPrice, String orderType);
    }
}
