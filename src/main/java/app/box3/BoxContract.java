/*
 * Declares the box screen's view callbacks and presenter requests as two interfaces. The data
 * covered is box lists, purchase feed lists, card lists and counts, card copies and draw results.
 * Requests return nothing. Each result arrives later through the view's show methods, so callers
 * must wait for that callback rather than read a return value.
 */
package app.box3;

import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.bean.box.BoxImgBean;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.CardNumBean;

import app.base.BaseView;

import java.util.List;

/**
 * Links the box screen's view and presenter. Each Presenter request answers through the matching
 * show method on BoxView.
 */
public class BoxContract {
    public interface BoxView extends BaseView {
        void showHomeMusic(String music);

        void showBoxList(List<BoxInfoBean> boxList, List<BoxImgBean> boxImgList);

        /**
         * The two lists are either the two halves of one feed or the feed and its reverse,
         * depending on feed size.
         */
        void showBuyList(List<DanMuBean> list1, List<DanMuBean> list2);

        /**
         * showLoading echoes the flag given to loadTopCard, and cardBean is null when the type-1
         * card list comes back empty.
         */
        void showTopCard(boolean showLoading, CardBean cardBean);

        /**
         * boxId, boxName and boxImage come back unchanged from the openBox call, beside the draw
         * result.
         */
        void showOpenedBox(String boxId, String boxName, String boxImage, DrawBoxBean drawBoxBean);

        void showDrawBox(String boxId, DrawBoxBean drawBoxBean);

        void showCardsType3(List<CardBean> cardsType3);

        void showCardsType2(List<CardBean> cardsType2);

        void showCardNum(CardNumBean cardNum);

        void showCardCopies(List<String> cardCopies);
    }

    public interface Presenter {
        void getHomeMusic();

        void getBoxList();

        void getCardCopy();

        void loadBuyList();

        void loadTopCard(boolean showLoading);

        void loadCardsType3();

        void loadCardsType2();

        void getCardNum();

        void getDrawBox(String boxId);

        void openBox(String boxId, String boxName, String boxImage);
    }
}
