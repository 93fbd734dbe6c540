/*
 * Base presenter that keeps the attached view, a lifecycle subject and a lazily created
 * CompositeSubscription holding every request started through its subscribe methods. attachView
 * emits CREATE; each subscribe method composes the observable with an RxHelper transformer keyed
 * to DESTROY and this subject, and destroy emits DESTROY before unsubscribing everything still
 * held.
 */
package app.base;

import com.mall.ddbox.http.ActivityLifeCycleEvent;
import com.mall.ddbox.http.HttpSubscriber;
import com.mall.ddbox.http.RxHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T extends BaseView> {

    public T view;
    public CompositeSubscription compositeSubscription;
    /**
     * A PublishSubject replays nothing, so only streams already composed when an event fires
     * receive it.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    public BasePresenter(){
    }

    public BasePresenter(T view){
        attachView(view);
    }

    public void attachView(T view){
        this.view = view;
        notifyCreate();
    }

    public void destroy() {
        // Emitted before unsubscribing, so the composed streams still see DESTROY while
        // subscribed.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            // An unsubscribed CompositeSubscription stays that way and cancels anything added to
            // it later, so no requests should start after destroy.
            compositeSubscription.unsubscribe();
        }
    }

    public void notifyCreate(){
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
    }

    public void onResume(){}
    public void onPause(){}

    public MultipartBody.Part createFilePart(String fieldName, String fileUrl){
        File file = new File(fileUrl);
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // For example, field "img" and path "/sdcard/a.jpg" give a part named img with filename
        // a.jpg.
        return MultipartBody.Part.createFormData(fieldName, file.getName(), fileRQ);
    }

    public void subscribe(Observable observable, Subscriber subscriber){
        if (compositeSubscription == null){
            compositeSubscription = new CompositeSubscription();
        }
        Subscription subscription = observable.compose(RxHelper.handleSimplyResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject)).subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

    public void subscribeWithListener(Observable observable, Subscriber subscriber){
        if (compositeSubscription == null){
            compositeSubscription = new CompositeSubscription();
        }
        Subscription subscription = observable.compose(RxHelper.handleSimplyResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject)).subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

    /**
     * Unlike subscribe and subscribeWithListener, which share the handleSimplyResult pipeline,
     * this uses handleResult and needs an HttpSubscriber.
     */
    public void subscribeWithHandler(Observable observable, HttpSubscriber subscriber){
        if (compositeSubscription == null){
            compositeSubscription = new CompositeSubscription();
        }
        Subscription subscription = observable.compose(RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject)).subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

}
