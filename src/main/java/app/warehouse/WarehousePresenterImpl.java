package app.warehouse;

import com.google.gson.JsonNull;
import com.mall.ddbox.bean.box.BoxWarehouseBean;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

import java.util.List;

import app.util2.DateUtils;
import app.util2.DecimalUtils;

/**
 * Loads the warehouse lists and sends the cancel requests through HttpManager, passing each result
 * to the view. Every load asks for 10 items of the given page with one filter: commodity statuses
 * "1,6,7,9", "2", "5", "4" or "7", and box types 1, 2 or 3. It then hands the list, with its page,
 * to the matching show method. Only sellable goods and type-1 boxes are changed before display.
 * Both cancels show loading on start, hide it when the request ends, and toast the server message
 * on error.
 */
public class WarehousePresenterImpl extends BasePresenter<WarehouseContract.WarehouseView> implements WarehouseContract.WarehousePresenter{

    @Override
    public void loadSellableGoods(int page) {
        // One request covers statuses 1, 6, 7 and 9. Status-6 items get no time flag and keep
        // their default field values.
        subscribeWithHandler(
                HttpManager.getApi().getWarehouseCommodity(page,10, "1,6,7,9"),
                new HttpSubscriber<List<CommodityWarehouseBean>>() {
                    @Override
                    public void _onNext(List<CommodityWarehouseBean> goodsList) {
                        super._onNext(goodsList);
                        //状态1、7、9的商品标记提货时间是否晚于当前时间
                        if(goodsList != null && goodsList.size() > 0){
                            // The device time is read once per response, so every flagged item in
                            // the page carries the same value.
                            long mSystemTime = System.currentTimeMillis();
                            for (CommodityWarehouseBean goods : goodsList){
                                if(goods.status == 1 || goods.status == 7 || goods.status == 9){
                                    // Compares against the server's currentTime in each item, not
                                    // the device clock. Both strings must match "yyyy-MM-dd
                                    // HH:mm:ss" for DateUtils.parseToMillis.
                                    goods.mGoodsTimeBig = DateUtils.parseToMillis(goods.carryGoodsTime,"yyyy-MM-dd HH:mm:ss") > DateUtils.parseToMillis(goods.currentTime,"yyyy-MM-dd HH:mm:ss");
                                    goods.mSystemTime = mSystemTime;
                                }
                            }
                        }
                        // The list is passed on as received, including when it is null or empty.
                        view.showSellableGoods(page,goodsList);
                    }
                }
        );
    }

    @Override
    public void loadPendingGoods(int page) {
        subscribeWithHandler(
                HttpManager.getApi().getWarehouseCommodity(page,10, "2"),
                new HttpSubscriber<List<CommodityWarehouseBean>>() {
                    @Override
                    public void _onNext(List<CommodityWarehouseBean> goodsList) {
                        super._onNext(goodsList);
                        view.showPendingGoods(page,goodsList);
                    }
                }
        );
    }

    @Override
    public void loadBoxes(int page) {
        subscribeWithHandler(
                HttpManager.getApi().getWarehouseBox(page,10,1),
                new HttpSubscriber<List<BoxWarehouseBean>>() {
                    @Override
                    public void _onNext(List<BoxWarehouseBean> mList) {
                        super._onNext(mList);
                        // Only type-1 boxes have quantity rewritten in place through
                        // stripTrailingZeros. Types 2 and 3 pass quantity through as received.
                        if (mList != null && mList.size() > 0){
                            for (int i = 0; i < mList.size(); i++){
                                mList.get(i).quantity = DecimalUtils.stripTrailingZeros(mList.get(i).quantity);
                            }
                        }
                        view.showBoxes(page,mList);
                    }
                }
        );
    }

    @Override
    public void loadTransferGoods(int page) {
        subscribeWithHandler(
                HttpManager.getApi().getWarehouseCommodity(page,10, "5"),
                new HttpSubscriber<List<CommodityWarehouseBean>>() {
                    @Override
                    public void _onNext(List<CommodityWarehouseBean> goodsList) {
                        super._onNext(goodsList);
                        view.showTransferGoods(page,goodsList);
                    }
                }
        );
    }

    @Override
    public void cancelCommodity(String id) {
        // Unlike the loads, cancels drive the loading indicator. The id is echoed back so the view
        // can find the cancelled item.
        subscribeWithHandler(
                HttpManager.getApi().getCommodityCancel(id),
                new HttpSubscriber<JsonNull>() {
                    @Override
                    public void _onNext(JsonNull result) {
                        super._onNext(result);
                        view.hideLoading();
                        view.onCancelCommoditySuccess(id);
                    }

                    @Override
                    public void _onError(String message, int errorCode) {
                        // The superclass handler runs first, then the indicator is hidden and the
                        // server message is shown.
                        super._onError(message, errorCode);
                        view.hideLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void _onStart() {
                        super._onStart();
                        view.showLoading();
                    }
                }
        );
    }

    @Override
    public void loadBoxesType2(int page) {
        subscribeWithHandler(
                HttpManager.getApi().getWarehouseBox(page,10,2),
                new HttpSubscriber<List<BoxWarehouseBean>>() {
                    @Override
                    public void _onNext(List<BoxWarehouseBean> mList) {
                        super._onNext(mList);
                        view.showBoxesType2(page,mList);
                    }
                }
        );
    }

    @Override
    public void loadCommodityType4(int page) {
        subscribeWithHandler(
                HttpManager.getApi().getWarehouseCommodity(page,10, "4"),
                new HttpSubscriber<List<CommodityWarehouseBean>>() {
                    @Override
                    public void _onNext(List<CommodityWarehouseBean> mList) {
                        super._onNext(mList);
                        view.showCommodityType4(page,mList);
                    }
                }
        );
    }

    @Override
    public void loadCommodityType7(int page) {
        subscribeWithHandler(
                HttpManager.getApi().getWarehouseCommodity(page,10, "7"),
                new HttpSubscriber<List<CommodityWarehouseBean>>() {
                    @Override
                    public void _onNext(List<CommodityWarehouseBean> mList) {
                        super._onNext(mList);
                        view.showCommodityType7(page,mList);
                    }
                }
        );
    }

    @Override
    public void getCancelBox(String shopBoxId,String subsID) {
        subscribeWithHandler(
                HttpManager.getApi().getCancelBox(shopBoxId,subsID),
                new HttpSubscriber<JsonNull>(){
                    @Override
                    public void _onNext(JsonNull result) {
                        super._onNext(result);
                        view.hideLoading();
                        view.onCancelBoxSuccess(shopBoxId);
                    }

                    @Override
                    public void _onError(String message, int errorCode) {
                        super._onError(message, errorCode);
                        view.hideLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void _onStart() {
                        super._onStart();
                        view.showLoading();
                    }
                }
        );
    }

    @Override
    public void loadBoxesType3(int page) {
        subscribeWithHandler(
                HttpManager.getApi().getWarehouseBox(page,10,3),
                new HttpSubscriber<List<BoxWarehouseBean>>() {
                    @Override
                    public void _onNext(List<BoxWarehouseBean> mList) {
                        super._onNext(mList);
                        view.showBoxesType3(page,mList);
                    }
                }
        );
    }
}
