/*
 * Declares the address form's view, which adds closeActivity to BaseView, and the presenter's
 * single saveAddress call that carries every form field.
 */
package addaddress;

import app.base.BaseView;

/**
 * Pairs the save-address request with the form that closes after it.
 */
public class AddressContract {

    public interface View extends BaseView {
        void closeActivity();
    }

    public interface AddAddressPresenter {
        void saveAddress(String addressId, String receiver, String phone, String area, String address, int defaultMark);
    }
}
