/*
 * Requests a pick-up detail by commodity id, order id and sent flag. When it arrives, setTip is
 * called on its user address and the detail is passed to PickUpView.
 */
package pickup;

import app.base.BasePresenter;

import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

public class PickUpPresenterImpl extends BasePresenter<PickUpContract.PickUpView> implements PickUpContract.PickUpPresenter {
    @Override
    public void loadPickUpDetail(String commodityId, String orderId, String isSent) {
        subscribeWithHandler(HttpManager.getApi().getCommodityDetail(commodityId, orderId, isSent),
                new HttpSubscriber<PickUpDetailBean>() {
                    @Override
                    public void _onNext(PickUpDetailBean response) {
                        super._onNext(response);
                        // A null response never reaches the view. A null address only skips
                        // setTip, and the detail is still shown.
                        if (response != null) {
                            AddressBean address = response.userAddress;
                            if (address != null) {
                                address.setTip();
                            }
                            view.showPickUpDetail(response);
                        }
                    }
                });
    }
}
