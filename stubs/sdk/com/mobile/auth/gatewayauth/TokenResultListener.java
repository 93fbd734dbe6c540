// Stand-in for the carrier number-auth SDK's result callback (com.mobile.auth.gatewayauth, not
// served by a registry); each answer is a JSON TokenRet.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
