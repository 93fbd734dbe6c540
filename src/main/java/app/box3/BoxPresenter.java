/*
 * Fetches box screen data through HttpManager's API, reshapes some responses, and passes the
 * results to the view held by BasePresenter. Each request method wraps one API call in
 * subscribeWithHandler with an HttpSubscriber whose _onNext calls the matching view method. The
 * card-list and box-opening requests also show a loading indicator on start, hide it on error or
 * data, and show the error text as a toast. markCopyCards and loadImageSized are public helpers
 * that work outside that request flow.
 */
package app.box3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mall.ddbox.app.App;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.bean.box.BoxImgBean;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.CardNumBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Presenter for the box screen. Every request goes through subscribeWithHandler and reports its
 * result on view.
 */
public class BoxPresenter extends BasePresenter<BoxContract.BoxView> implements BoxContract.Presenter {
    // 标记已购买福卡
    public List<BoxInfoBean> markCopyCards(List<BoxInfoBean> boxList, List<String> cardCopies) {
        // 没有盒子
        if (null == boxList || boxList.size() <= 0) return boxList;
        // 全部滞灰
        if (null == cardCopies || cardCopies.size() <= 0) {
            // With no card copies, every box is reset to false, which also clears true flags left
            // from an earlier call.
            for (BoxInfoBean boxInfoBean : boxList) {
                boxInfoBean.mCopyCard = false;
            }
            return boxList;
        }

        // A box with a non-empty id becomes true when any non-empty entry in cardCopies equals it;
        // boxes without a match keep their previous value, because this branch does not reset
        // them.
        for (BoxInfoBean boxInfoBean : boxList) {
            // 盒子无Id
            if (TextUtils.isEmpty(boxInfoBean.id)) continue;

            for (String cardBoxId : cardCopies) {
                if (TextUtils.isEmpty(cardBoxId)) continue;
                // 盒子 -> 拥有福卡（已购买）
                if (TextUtils.equals(cardBoxId, boxInfoBean.id)) {
                    boxInfoBean.mCopyCard = true;
                    // One match is enough, so the inner scan stops there; e.g. boxes a and b with
                    // copies [b, b] set only b, after a single comparison hit.
                    break;
                }
            }
        }

        // The same list instance is returned, with its elements changed in place.
        return boxList;
    }

    /**
     * Glide center-crops the image to width x height and caches that transformed result on disk;
     * the target's callbacks are empty, so no view receives the drawable.
     */
    public void loadImageSized(Context context, String url, int width, int height) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable p0) {
                    }
                });
    }

    // 重复追加 srcList，直到总数达到 12
    private void fillCommodityList(List<CommodityBean> dstList, List<CommodityBean> srcList) {
        // srcList must be non-null; with an empty srcList nothing is added and no recursion
        // happens.
        final int count = srcList.size();
        // The limit counts dst plus the whole source size, not dst alone.
        if (dstList.size() + count >= 12) return;

        for (int i = 0; i < count; i++) {
            // Example: 5 source items and an empty dst; items are added while dst.size() + 5 is
            // below 12, so dst ends at 7 items, the 5 followed by the first 2 again.
            if (dstList.size() + count >= 12) break;
            dstList.add(srcList.get(i));

            // After the last source item is added, recursion starts another pass from index 0.
            if (i == count - 1) fillCommodityList(dstList, srcList);
        }
    }

    @Override
    public void getHomeMusic() {
        // The music string goes to the view unchanged, null included.
        subscribeWithHandler(HttpManager.getApi().getHomeMusic(), new HttpSubscriber<String>() {
            @Override
            public void _onNext(String data) {
                super._onNext(data);
                view.showHomeMusic(data);
            }
        });
    }

    @Override
    public void getBoxList() {
        subscribeWithHandler(HttpManager.getApi().getBoxList(), new HttpSubscriber<List<BoxInfoBean>>() {
            @Override
            public void _onNext(List<BoxInfoBean> result) {
                super._onNext(result);
                // 首个卡盒 newFlag 与 buyCount 均为 1 时，与第二个交换位置
                if (null != result && result.size() > 1 && App.getInstance().isLoggedIn()) {
                    // The swap runs only when there are at least two boxes and a user is logged in.
                    final BoxInfoBean boxInfoBean = result.get(0);
                    // Example: [A, B, C] with A.newFlag == 1 and A.buyCount == 1 becomes [B, A,
                    // C]; the swap happens before the image list is built, so both lists share the
                    // new order.
                    if (boxInfoBean.newFlag == 1 &&
                            boxInfoBean.buyCount == 1) {
                        Collections.swap(result, 0, 1);
                    }
                }

                // boxImgList stays null when there are no boxes, so the view gets null rather than
                // an empty list.
                List<BoxImgBean> boxImgList = null;
                if (null != result && result.size() > 0) {
                    boxImgList = new ArrayList<>();
                    // One BoxImgBean per box, in the same order, pairing its id with its cover
                    // picture.
                    for (BoxInfoBean bean : result) {
                        boxImgList.add(new BoxImgBean(bean.id, bean.boxCoverPic));
                    }
                }
                view.showBoxList(result, boxImgList);
            }
        });
    }

    @Override
    public void loadBuyList() {
        subscribeWithHandler(HttpManager.getApi().getBoxBuyList(), new HttpSubscriber<List<DanMuBean>>() {
            @Override
            public void _onNext(List<DanMuBean> datas) {
                super._onNext(datas);

                // A null or empty feed triggers no view call, so whatever the view showed before
                // stays.
                if (null == datas || datas.size() <= 0) return;

                if (datas.size() >= 20) {
                    // 均分
                    final int CENTER = datas.size() / 2;
                    // Example: 25 entries give CENTER 12, so list1 holds indexes 0 to 11 and list2
                    // holds 12 to 24; the copies detach both from the subList views of datas.
                    final List<DanMuBean> boughtList1 = new ArrayList<>(datas.subList(0, CENTER));
                    final List<DanMuBean> boughtList2 = new ArrayList<>(datas.subList(CENTER, datas.size()));
                    view.showBuyList(boughtList1, boughtList2);
                } else {
                    // 原样、反转
                    final List<DanMuBean> boughtList3 = new ArrayList<>(datas);
                    Collections.reverse(boughtList3);
                    // Under 20 entries, list1 is datas itself and list2 a reversed copy, e.g. [a,
                    // b, c] and [c, b, a].
                    view.showBuyList(datas, boughtList3);
                }
            }
        });
    }

    @Override
    public void loadTopCard(boolean showLoading) {
        subscribeWithHandler(HttpManager.getApi().getCardListType(1), new HttpSubscriber<List<CardBean>>() {
            @Override
            public void _onStart() {
                super._onStart();
                // The indicator is shown only on request, but hideLoading runs on every error and
                // result.
                if (showLoading) {
                    view.showLoading();
                }
            }

            @Override
            public void _onError(String errMsg, int code) {
                super._onError(errMsg, code);
                view.hideLoading();
                view.showToast(errMsg);
            }

            @Override
            public void _onNext(List<CardBean> data) {
                super._onNext(data);
                view.hideLoading();
                // 榜一有福卡
                if (null != data && data.size() > 0) {
                    // Only the first card of the type-1 list reaches the view, and setAllCard is
                    // applied to it first.
                    final CardBean cardBean = data.get(0);
                    cardBean.setAllCard();
                    view.showTopCard(showLoading, cardBean);
                } else {
                    view.showTopCard(showLoading, null);
                }
            }
        });
    }

    @Override
    public void loadCardsType2() {
        subscribeWithHandler(HttpManager.getApi().
                getCardListType(2), new HttpSubscriber<List<CardBean>>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onError(String errMsg, int code) {
                super._onError(errMsg, code);
                view.hideLoading();
                view.showToast(errMsg);
            }

            @Override
            public void _onNext(List<CardBean> data) {
                super._onNext(data);
                view.hideLoading();
                // setAllCard runs on each card; null or empty data is still passed on, so the view
                // can clear its list.
                if (null != data && data.size() > 0) {
                    for (CardBean cardBean : data) {
                        cardBean.setAllCard();
                    }
                }
                view.showCardsType2(data);
            }
        });
    }

    @Override
    public void openBox(String boxId, String boxName, String boxImage) {
        // Uses the same getDrawBox endpoint as getDrawBox, but adds the loading indicator and
        // error toast, and echoes the name and image.
        subscribeWithHandler(HttpManager.getApi().getDrawBox(boxId), new HttpSubscriber<DrawBoxBean>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onError(String errMsg, int code) {
                super._onError(errMsg, code);
                view.hideLoading();
                view.showToast(errMsg);
            }

            @Override
            public void _onNext(DrawBoxBean drawBoxBean) {
                super._onNext(drawBoxBean);
                view.hideLoading();
                view.showOpenedBox(boxId, boxName, boxImage, drawBoxBean);
            }
        });
    }

    @Override
    public void loadCardsType3() {
        subscribeWithHandler(HttpManager.getApi()
                .getCardListType(3), new HttpSubscriber<List<CardBean>>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onError(String errMsg, int code) {
                super._onError(errMsg, code);
                view.hideLoading();
                view.showToast(errMsg);
            }

            @Override
            public void _onNext(List<CardBean> data) {
                super._onNext(data);
                view.hideLoading();
                // Same flow as loadCardsType2, but for card list type 3.
                if (null != data && data.size() > 0) {
                    // 全拥有
                    for (CardBean cardBean : data) {
                        cardBean.setAllCard();
                    }
                }
                view.showCardsType3(data);
            }
        });
    }

    @Override
    public void getCardCopy() {
        subscribeWithHandler(HttpManager.getApi().getCardCopy(), new HttpSubscriber<List<String>>() {
            @Override
            public void _onNext(List<String> datas) {
                super._onNext(datas);
                // The copy list reaches the view as received, possibly null.
                view.showCardCopies(datas);
            }
        });
    }

    @Override
    public void getCardNum() {
        subscribeWithHandler(HttpManager.getApi().getCardNum(), new HttpSubscriber<CardNumBean>() {
            @Override
            public void _onNext(CardNumBean object) {
                super._onNext(object);
                // The count object goes to the view unchanged.
                view.showCardNum(object);
            }
        });
    }

    @Override
    public void getDrawBox(String boxId) {
        // Unlike openBox, this request shows no loading indicator and adds no error handling
        // beyond HttpSubscriber's own.
        subscribeWithHandler(HttpManager.getApi().getDrawBox(boxId), new HttpSubscriber<DrawBoxBean>() {
            @Override
            public void _onNext(DrawBoxBean drawBoxBean) {
                super._onNext(drawBoxBean);
                view.showDrawBox(boxId, drawBoxBean);
            }
        });
    }
}
