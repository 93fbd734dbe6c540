/*
 * Fetches the user's addresses, prepares each one's display line and hands the list to the view.
 * It shows no loading state and overrides only the success callback.
 */
package addresslist;

import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.List;

import app.base.BasePresenter;

public class AddressListPresenter extends BasePresenter<AddressListContract.View> implements AddressListContract.AddressListPresenter {

    /**
     * Each address gets its "name   phone" line (mTip) before the list is shown; a null list is
     * passed on as it is.
     */
    @Override
    public void getAddress() {
        subscribeWithHandler(HttpManager.getApi().getAddress(), new HttpSubscriber<List<AddressBean>>() {
            @Override
            public void _onNext(List<AddressBean> list) {
                super._onNext(list);
                if (list != null) {
                    // The beans are changed in place, so the view gets the same list the request
                    // returned.
                    for (AddressBean bean : list) {
                        // setTip needs a phone of at least 4 characters.
                        if (bean.receiverPhone != null && bean.receiverPhone.length() >= 4) {
                            // An address that fails the check is still passed on, only without
                            // setTip having been called.
                            bean.setTip();
                        }
                    }
                }
                // The view must accept a null list.
                view.onAddressesLoaded(list);
            }
        });
    }
}
