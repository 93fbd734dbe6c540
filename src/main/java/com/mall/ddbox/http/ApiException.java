/*
 * Unchecked exception holding a display message, an integer error code that defaults to -1 when a
 * constructor omits it, and an optional time string.
 */
package com.mall.ddbox.http;

public class ApiException extends RuntimeException {

    public int errorCode = -1;

    public String message;

    public String time;

    public ApiException(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String getApiExceptionMessage(int code) {
        String message = "未知错误";
        this.message = message;
        return message;
    }

    public int getCode() {
        return errorCode;
    }

    /**
     * Returns the class's own message field, because no constructor passes the text to
     * RuntimeException, whose message would stay null.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ApiException(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public ApiException(String message, int errorCode, String time) {
        this.message = message;
        this.errorCode = errorCode;
        this.time = time;
    }
}
