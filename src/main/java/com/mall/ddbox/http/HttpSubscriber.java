/*
 * Adapts an rx Subscriber to underscore hooks, turning every error into a message and a code for
 * _onError; onCompleted does nothing.
 */
package com.mall.ddbox.http;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * The subscriber every presenter passes to subscribeWithHandler. Subclasses override the
 * underscore methods they need and call super.
 */
public class HttpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        _onStart();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An ApiException passes its own message and code. Example: an HTTP 500 gives the message
        // ending in (500) with code 500; a network IOException gives code -1, as does any other
        // error.
        if (e instanceof ApiException) {
            _onError(e.getMessage(), ((ApiException) e).getCode());
        } else if (e instanceof HttpException) {
            _onError("服务器异常(" + ((HttpException) e).code() + ")", ((HttpException) e).code());
        } else if (e instanceof IOException) {
            _onError("网络连接失败，请检查网络", -1);
        } else {
            _onError("未知错误", -1);
        }
    }

    /**
     * Runs on the subscribing thread before the request starts.
     */
    public void _onStart() {
    }

    /**
     * The response's data, on the main thread; may be null.
     */
    public void _onNext(T t) {
    }

    public void _onError(String message, int code) {
    }
}
