/*
 * Pairs a view that only receives results with a presenter that asks the server for them.
 * OrderPayPresenter implements the second half and calls the first back from each reply.
 */
package orderpay;

import com.mall.ddbox.bean.base.PayOrderBean;
import com.mall.ddbox.bean.box.BoxDetailBean;
import com.mall.ddbox.bean.pay.PayChannelBean;

import java.util.List;

import app.base.BaseView;

/**
 * The box order screen: the box, its odds, the pay channels, and the new order to pay.
 */
public class OrderPayContract {

    public interface OrderPayView extends BaseView {
        /**
         * payWay 1: Alipay (bean.orderInfo), 2: WeChat (bean.wxOrderInfo).
         */
        void onPayOrderResult(int payWay, PayOrderBean bean);

        /**
         * boxRate: "grade:odds    " per grade, "" when there are none.
         */
        void showBoxDetail(BoxDetailBean bean, String boxRate);

        void showPayChannels(List<PayChannelBean> list);
    }

    /**
     * createOrder is the only call here that shows a loading state. The detail and channel calls
     * fill the screen without one.
     */
    public interface OrderPayPresenter {
        /**
         * cardId is "" when no card is used.
         */
        void createOrder(String boxId, String buyId, String cardId, int payWay);

        /**
         * The view gets the detail together with an odds text built from the reply's grade list.
         */
        void getBoxDetail(String boxId);

        void getPayChannel();
    }
}
