package app.pay;

import app.base.BaseView;

import com.mall.ddbox.bean.base.PayWxResult;
import com.mall.ddbox.bean.pay.PayChannelBean;

import java.util.List;

/**
 * Groups the view and presenter contracts for the payment screen.
 */
public class PayContract {

    /**
     * The presenter calls showLoading and hideLoading around each payment request, besides the
     * three result methods below.
     */
    public interface PayView extends BaseView {
        /**
         * 概率分布
         */
        void showBoxRate(String rate);
        /**
         * 可显示的渠道列表
         * @param banks 支付渠道列表
         */
        void showPayChannels(List<PayChannelBean> banks);

        /**
         * 返回参数
         * @param payType 支付方式
         * @param orderInfo 参数
         */
        void showPayResult(int payType, String orderInfo, PayWxResult payResult);
    }

    public interface PayPresenter {
        /**
         * 支付
         * @param orderId 订单id
         * @param payType 支付方式
         */
        void pay(String orderId, int payType);
        /**
         * 盲盒概率
         */
        void getBoxRate(String boxId);
        /**
         * 获取支付渠道
         */
        void getPayChannel();
    }
}
