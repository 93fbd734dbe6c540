/*
 * Declares the address list screen's view, which receives the loaded addresses, and the
 * presenter's single no-argument getAddress request.
 */
package addresslist;

import com.mall.ddbox.bean.me.AddressBean;

import java.util.List;

import app.base.BaseView;

/**
 * Pairs the address list request with the screen that shows it.
 */
public class AddressListContract {

    public interface View extends BaseView {
        void onAddressesLoaded(List<AddressBean> list);
    }

    public interface AddressListPresenter {
        void getAddress();
    }
}
