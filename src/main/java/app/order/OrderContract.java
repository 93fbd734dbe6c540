/*
 * Defines the presenter and view contract for the order and box screens. Each presenter method
 * starts one request. The matching view callback gets back the same page index it was given,
 * together with the result.
 */
package app.order;

import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.bean.order.OrderCommodityBean;

import app.base.BaseView;

import java.util.List;

public class OrderContract {

    /**
     * Every method takes the page index, which is sent to the server and passed back unchanged in
     * the callbacks.
     */
    public interface OrderPresenter {
        void loadBoxList(int pageIndex);
        void cancelBoxOption(int pageIndex, String boxOptionId);

        void deleteBoxOption(int pageIndex, String boxOptionId);

        void loadOrders(int page);

        void loadRecycledBoxes(int pageIndex);

        void loadPendingBoxes(int pageIndex);

        void loadReceiptOrders(int pageIndex);

        void cancelPay(int pageIndex, String orderId);

        void loadUnpaidOrders(int pageIndex);

        void receiveOrder(int pageIndex, String orderId, String goodsId);

        void loadDeliverOrders(int pageIndex);

        void loadCompletedOrders(int pageIndex);

        void deleteOrder(int pageIndex, String orderId);
    }

    /**
     * Loading, toast and hide-loading come from BaseView; the methods here deliver results.
     */
    public interface OrderView extends BaseView {
        void onBoxesLoaded(int pageIndex, List<OrderBoxBean> data);

        void onBoxCancelled(int pageIndex);

        /**
         * totalCount is the number of server records, which can be smaller than the size of data
         * once multi-item orders are split.
         */
        void onOrdersLoaded(int pageIndex, int totalCount, List<OrderCommodityBean> data);

        void onDeleteSuccess(int pageIndex);

        void onCancelPaySuccess(int pageIndex);

        void onReceiveSuccess(int pageIndex);

        void onBoxDeleted(int pageIndex);

        void onRecycledBoxesLoaded(int pageIndex, List<OrderBoxBean> data);

        void onPendingBoxesLoaded(int pageIndex, List<OrderBoxBean> data);

        void onReceiptLoaded(int pageIndex, List<OrderCommodityBean> data);

        void onUnpaidLoaded(int pageIndex, List<OrderCommodityBean> data);

        void onDeliverLoaded(int pageIndex, List<OrderCommodityBean> data);

        void onCompletedLoaded(int pageIndex, List<OrderCommodityBean> data);
    }
}
