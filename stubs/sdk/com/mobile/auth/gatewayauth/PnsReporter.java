// Stand-in for the carrier number-auth SDK's log switch (com.mobile.auth.gatewayauth, not served
// by a registry); there is no SDK log here.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
