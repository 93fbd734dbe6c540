/*
 * Declares the card case screen's paged contract: the presenter loads one page by number, and the
 * view gets that page number back with the cards.
 */
package app.card;

import com.mall.ddbox.bean.me.CardBean;

import java.util.List;

import app.base.BaseView;

public class CardCaseContract {

    public interface CardCaseView extends BaseView {
        /**
         * Also gets the requested page number; the list may be null.
         */
        void showCards(int page, List<CardBean> list);
    }

    public interface CardCasePresenter {
        void loadCards(int page);
    }
}
