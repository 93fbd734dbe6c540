// Stand-in for the carrier number-auth SDK's result (com.mobile.auth.gatewayauth.model, not served
// by a registry): code, msg and token read from the JSON answer.
package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

/**
 * Only code and token; the SDK's holds more.
 */
public class TokenRet {

    private String code;
    private String token;

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
