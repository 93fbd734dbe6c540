/*
 * Turns each BoxActions call into one API request through subscribeWithHandler, then reshapes the
 * response in the subscriber's _onNext before handing it to the stored view. The three card-list
 * loads and drawBoxWithItems show a loading indicator in _onStart, and hide it on success or
 * error, with a toast for errors. The other actions override no error handler and only forward
 * data. The getDrawBox endpoint serves three actions that differ only in what they pass on: the
 * whole bean, one selected item, or the bean plus the caller's arguments.
 */
package app.box2;

import android.text.TextUtils;

import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.box.BoxDetailBean;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.bean.box.DrawBoxItemBean;
import com.mall.ddbox.bean.box.BoxIdBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.CardNumBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.DecimalUtils;

public class BoxPresenter extends BasePresenter<BoxContract.BoxView> implements BoxContract.BoxActions {
    @Override
    public void loadDanMuList() {
        subscribeWithHandler(HttpManager.getApi().getBoxBuyList(), new HttpSubscriber<List<DanMuBean>>() {
            public void _onNext(List<DanMuBean> list) {
                super._onNext(list);
                List<DanMuBean> list1;
                List<DanMuBean> list2;
                // A null or empty list makes no view call at all, so the view keeps whatever it
                // showed before.
                if (list != null && list.size() > 0) {
                    // Twenty or more entries are split into two halves, the second taking the odd
                    // extra; for example, 25 entries give 12 and 13.
                    if (list.size() >= 20) {
                        final int half = list.size() / 2;
                        list1 = new ArrayList<>(list.subList(0, half));
                        list2 = new ArrayList<>(list.subList(half, list.size()));
                        view.showDanMuLists(list1, list2);
                    } else {
                        list2 = new ArrayList<>(list);
                        Collections.reverse(list2);
                        view.showDanMuLists(list, list2);
                    }
                }
            }
        });

    }

    @Override
    public void loadCardListThree() {
        subscribeWithHandler(HttpManager.getApi().getCardListType(3), new HttpSubscriber<List<CardBean>>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            public void _onNext(List<CardBean> list) {
                super._onNext(list);
                view.hideLoading();
                // setAllCard runs on every card before display. A null list skips the loop but is
                // still passed to the view.
                if (list != null && list.size() > 0) {
                    for (CardBean card : list) {
                        card.setAllCard();
                    }
                }
                view.showCardsTypeThree(list);
            }

            public void _onError(String msg, int code) {
                super._onError(msg, code);
                view.hideLoading();
                view.showToast(msg);

            }
        });
    }

    @Override
    public void getCardNum() {
        subscribeWithHandler(HttpManager.getApi().getCardNum(), new HttpSubscriber<CardNumBean>() {
            @Override
            public void _onNext(CardNumBean cardNumBean) {
                super._onNext(cardNumBean);
                view.showCardNum(cardNumBean);
            }
        });
    }

    @Override
    public void getDrawBox(String boxId) {
        subscribeWithHandler(HttpManager.getApi().getDrawBox(boxId), new HttpSubscriber<DrawBoxBean>() {

            public void _onNext(DrawBoxBean drawBoxBean) {
                super._onNext(drawBoxBean);
                view.showDrawBox(drawBoxBean);
            }
        });
    }

    @Override
    public void getNewBoxId() {
        subscribeWithHandler(HttpManager.getApi().getNewBoxId(), new HttpSubscriber<BoxIdBean>() {

            public void _onNext(BoxIdBean boxIdBean) {
                super._onNext(boxIdBean);
                // Only a non-empty boxId reaches the view; a null bean or blank id is dropped
                // silently.
                if (boxIdBean != null && !TextUtils.isEmpty(boxIdBean.boxId)) {
                    view.showBoxId(boxIdBean.boxId);
                }
            }
        });
    }

    @Override
    public void loadDrawItem(String boxId) {
        subscribeWithHandler(HttpManager.getApi().getDrawBox(boxId), new HttpSubscriber<DrawBoxBean>() {

            public void _onNext(DrawBoxBean drawBoxBean) {
                super._onNext(drawBoxBean);
                // Fetches the same draw data as getDrawBox but forwards only the single item
                // picked out by findRemarkOneItem.
                view.showDrawItem(findRemarkOneItem(drawBoxBean));
            }
        });
    }

    /**
     * Scans boxBuyList in order and returns the first item whose remark equals "1". It returns
     * null for a null bean, a null or empty list, or no match. TextUtils.equals tolerates a null
     * remark.
     */
    public DrawBoxItemBean findRemarkOneItem(DrawBoxBean drawBoxBean) {
        DrawBoxItemBean drawBoxItemBean = null;
        if (!(drawBoxBean == null || drawBoxBean.boxBuyList == null || drawBoxBean.boxBuyList.size() <= 0)) {
            for (DrawBoxItemBean next : drawBoxBean.boxBuyList) {
                if (TextUtils.equals("1", next.remark)) {
                    drawBoxItemBean = next;
                    break;
                }
            }
        }
        return drawBoxItemBean;

    }

    @Override
    public void getBoxDetail(String boxId) {
        subscribeWithHandler(HttpManager.getApi().getBoxDetail(boxId), new HttpSubscriber<BoxDetailBean>() {

            public void _onNext(BoxDetailBean boxDetailBean) {
                super._onNext(boxDetailBean);
                // Starts empty so the first commodity's price is always taken. After that it is
                // replaced whenever DecimalUtils.isGreaterThan(minPrice, next.price) returns true.
                // If a price is null or empty, the next commodity replaces it again.
                String minPrice = "";
                if (!(boxDetailBean == null || boxDetailBean.commodityList == null || boxDetailBean.commodityList.size() <= 0)) {
                    for (CommodityBean next : boxDetailBean.commodityList) {
                        if (TextUtils.isEmpty(minPrice) || DecimalUtils.isGreaterThan(minPrice, next.price)) {
                            minPrice = next.price;
                        }
                    }
                }
                view.showBoxDetail(minPrice, boxDetailBean);
            }
        });
    }

    @Override
    public void loadCardListTwo() {
        subscribeWithHandler(HttpManager.getApi().getCardListType(2), new HttpSubscriber<List<CardBean>>() {

            public void _onStart() {
                super._onStart();
                view.showLoading();

            }

            public void _onNext(List<CardBean> list) {
                super._onNext(list);
                view.hideLoading();
                if (list != null && list.size() > 0) {
                    for (CardBean card : list) {
                        card.setAllCard();
                    }
                }
                view.showCardsTypeTwo(list);
            }

            public void _onError(String msg, int code) {
                super._onError(msg, code);
                view.hideLoading();
                view.showToast(msg);
            }
        });
    }

    @Override
    public void loadSingleCard(final boolean showLoading) {
        // Requests card list type 1 and uses only its first entry.
        subscribeWithHandler(HttpManager.getApi().getCardListType(1), new HttpSubscriber<List<CardBean>>() {

            public void _onStart() {
                super._onStart();
                // The indicator is shown only when requested, yet hideLoading is called on both
                // success and error regardless of the flag.
                if (showLoading) {
                    view.showLoading();
                }

            }

            public void _onNext(List<CardBean> list) {
                super._onNext(list);
                view.hideLoading();
                // An empty result still notifies the view, with a null card, so it can clear its
                // display.
                if (list == null || list.size() <= 0) {
                    view.showSingleCard(showLoading, null);
                    return;
                }
                CardBean card = list.get(0);
                card.setAllCard();
                view.showSingleCard(showLoading, card);
            }

            public void _onError(String msg, int code) {
                super._onError(msg, code);
                view.hideLoading();
                view.showToast(msg);
            }
        });
    }

    @Override
    public void drawBoxWithItems(final String boxId, final String boxPrice, final String orderType) {

        // Hits the same endpoint as getDrawBox. The final parameters are captured so the callback
        // can return them with the result.
        subscribeWithHandler(HttpManager.getApi().getDrawBox(boxId), new HttpSubscriber<DrawBoxBean>() {

            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            public void _onNext(DrawBoxBean drawBoxBean) {
                super._onNext(drawBoxBean);
                view.hideLoading();
                view.showDrawResult(boxId, boxPrice, orderType, drawBoxBean);
            }

            public void _onError(String msg, int code) {
                super._onError(msg, code);
                view.hideLoading();
                view.showToast(msg);
            }
        });

    }
}
