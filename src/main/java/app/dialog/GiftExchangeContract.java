/*
 * Declares the gift-code dialog's view, which onReceived tells of success, and the presenter's
 * getReceive call that takes the code.
 */
package app.dialog;

import app.base.BaseView;

/**
 * Pairs the gift-code redemption with the dialog that asks for the code.
 */
public class GiftExchangeContract {

    public interface GiftExchangeView extends BaseView {
        void onReceived();
    }

    public interface GiftExchangePresenter {
        void getReceive(String tokenCode);
    }
}
