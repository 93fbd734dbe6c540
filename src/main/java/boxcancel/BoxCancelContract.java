/*
 * Pairs the request cancelling a gifted box order with the view's success callback.
 */
package boxcancel;

import app.base.BaseView;

/**
 * 功能描述: 取消赠送的盲盒
 */
public class BoxCancelContract {

    public interface BoxCancelPresenterApi {
        void cancelBoxOrder(String orderNo);
    }

    public interface BoxCancelView extends BaseView {
        void onCancelSuccess();
    }
}
