// Stand-in for the carrier number-auth SDK's com.mobile.auth.gatewayauth.PhoneNumberAuthHelper (not
// served by a registry). No operator gateway can be reached here: the environment check and the
// token request answer onTokenFailed, so the app's one-key login stays unavailable and login goes
// by SMS code.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;
    /** The code the failures carry: no carrier network to check the number with. */
    static final String UNAVAILABLE = "{\"code\":\"600008\",\"msg\":\"one-key login is not available\"}";

    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private final PnsReporter reporter = new PnsReporter();

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable(int serviceType) {
        fail();
    }

    public void getLoginToken(Context context, int timeoutMs) {
        fail();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    /**
     * Both checks end here and answer onTokenFailed before returning, every time; the SDK asks the
     * carrier network and answers later, with onTokenSuccess when it can.
     */
    private void fail() {
        if (listener != null) {
            listener.onTokenFailed(UNAVAILABLE);
        }
    }
}
