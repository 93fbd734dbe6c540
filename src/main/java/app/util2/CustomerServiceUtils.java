/*
 * Shows the customer_service_unavailable text as a toast through the shared ToastUtils. It uses
 * App's context, so it needs no activity or argument.
 */
package app.util2;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;

import toast.ToastUtils;

/**
 * The customer-service button of every screen. Stand-in: the app's chat service can't be had
 * here, so it only tells the user that customer service is not available.
 */
public class CustomerServiceUtils {

    public static void openCustomerService() {
        ToastUtils.getInstance().show(App.getContext().getString(R.string.customer_service_unavailable));
    }
}
