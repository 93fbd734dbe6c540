/*
 * Two transformers: handleResult unwraps a BaseResponse into its data or an ApiException and then
 * applies handleSimplyResult, which subscribes on io, delivers on the main thread and stops when
 * the lifecycle subject emits the given event.
 */
package com.mall.ddbox.http;

import com.mall.ddbox.bean.base.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The transformers BasePresenter composes onto every request: work on io, delivery on the main
 * thread, cut off when the presenter emits the given lifecycle event.
 */
public class RxHelper {

    /**
     * Code "0" gives the response's data (which may be null); any other code an ApiException with
     * the server's info and code.
     */
    public static <T> Observable.Transformer<BaseResponse<T>, T> handleResult(final ActivityLifeCycleEvent event,
                                                                            final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return observable -> observable.flatMap(response -> {
            // A null response becomes an error instead of reaching the subscriber as null data.
            if (response == null) {
                return Observable.<T>error(new ApiException("未知错误"));
            }
            if (response.success()) {
                return Observable.just(response.data);
            }
            // Example: code "1001" gives an ApiException with code 1001; a code that is not a
            // number gives -1 through parseCode.
            return Observable.<T>error(new ApiException(response.info, parseCode(response.code)));
        }).compose(RxHelper.<T>handleSimplyResult(event, lifecycleSubject));
    }

    /**
     * The same as handleResult, without unwrapping the response.
     */
    public static <T> Observable.Transformer<T, T> handleSimplyResult(final ActivityLifeCycleEvent event,
                                                                     final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        // The filter lets only the matching event through, so other lifecycle events leave the
        // request running.
        return observable -> observable
                .takeUntil(lifecycleSubject.filter(e -> e == event))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
