/*
 * Sends the add-or-edit address request and drives the form's loading state. It shows loading at
 * the start and closes the form on success. On failure it hides loading and toasts the error
 * message. The Integer the server returns only signals success.
 */
package addaddress;

import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

public class AddAddressPresenter extends BasePresenter<AddressContract.View> implements AddressContract.AddAddressPresenter {

    /**
     * A null addressId creates an address, any other edits that one. defaultMark 1 makes it the
     * default address, 2 a normal one.
     */
    @Override
    public void saveAddress(String addressId, String receiver, String phone, String area, String address, int defaultMark) {
        subscribeWithHandler(HttpManager.getApi().address(addressId, receiver, phone, area, address, defaultMark),
                new HttpSubscriber<Integer>() {
                    @Override
                    public void _onStart() {
                        super._onStart();
                        // Both callbacks below call hideLoading, so loading never outlives the
                        // request.
                        view.showLoading();
                    }

                    @Override
                    public void _onNext(Integer id) {
                        super._onNext(id);
                        view.hideLoading();
                        // The form closes only on success; on error it stays open so the user can
                        // correct and resend.
                        view.closeActivity();
                    }

                    @Override
                    public void _onError(String message, int code) {
                        super._onError(message, code);
                        view.hideLoading();
                        // The toast shows the message passed to the error callback.
                        view.showToast(message);
                    }
                });
    }
}
