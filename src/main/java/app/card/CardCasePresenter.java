/*
 * Loads one page of the user's cards, prepares each card for its use button and passes the list to
 * the view together with the page number, so the view knows which page the cards belong to.
 */
package app.card;

import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.List;

import app.base.BasePresenter;

public class CardCasePresenter extends BasePresenter<CardCaseContract.CardCaseView> implements CardCaseContract.CardCasePresenter {

    /**
     * Pages of 10. An all-store card's comma-separated boxId is cut to its first id, the box its
     * "use" button opens.
     */
    @Override
    public void loadCards(final int page) {
        // The page size is fixed at 10. page is final so the subscriber can pass it to showCards
        // when the response arrives.
        subscribeWithHandler(HttpManager.getApi().getCardList(page, 10),
                new HttpSubscriber<List<CardBean>>() {
                    @Override
                    public void _onNext(List<CardBean> list) {
                        super._onNext(list);
                        if (list != null) {
                            for (CardBean card : list) {
                                card.setAllCard();
                            }
                        }
                        // Only the success callback is overridden here, so only success reaches
                        // the view from this subscriber.
                        view.showCards(page, list);
                    }
                });
    }
}
