/*
 * Defines the warehouse screen's presenter and view as a matched pair. Each paged load call on the
 * presenter is answered by the view's show method for the same list, with the requested page and
 * its items. The two cancel calls are answered by onCancelCommoditySuccess and onCancelBoxSuccess.
 */
package app.warehouse;

import com.mall.ddbox.bean.box.BoxWarehouseBean;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;

import app.base.BaseView;

import java.util.List;

public class WarehouseContract {

    public interface WarehousePresenter {
        void loadSellableGoods(int page);
        void loadPendingGoods(int page);
        void loadBoxes(int page);
        void loadTransferGoods(int page);

        void cancelCommodity(String id);

        void loadBoxesType2(int page);
        void loadCommodityType4(int page);
        void loadCommodityType7(int page);
        /**
         * On success the view gets only shopBoxId through onCancelBoxSuccess; subsID is used only
         * in the request.
         */
        void getCancelBox(String shopBoxId,String subsID);

        void loadBoxesType3(int page);
    }

    public interface WarehouseView extends BaseView {
        void showSellableGoods(int page, List<CommodityWarehouseBean> goodsList);

        void showBoxesType3(int page, List<BoxWarehouseBean> mDatas);

        void showPendingGoods(int page, List<CommodityWarehouseBean> mDatas);

        void showBoxes(int page, List<BoxWarehouseBean> boxList);

        void showTransferGoods(int page, List<CommodityWarehouseBean> goodsList);

        void onCancelCommoditySuccess(String id);

        void onCancelBoxSuccess(String s);
        void showBoxesType2(int page, List<BoxWarehouseBean> list);
        void showCommodityType4(int page, List<CommodityWarehouseBean> mDatas);
        void showCommodityType7(int page, List<CommodityWarehouseBean> mDatas);
    }
}
