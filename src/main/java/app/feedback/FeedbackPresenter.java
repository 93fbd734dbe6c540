/*
 * Presenter that submits text feedback and uploads a single file through HttpManager's API,
 * routing both through subscribeWithHandler so destroy cancels them. Results reach the attached
 * view as loading changes, toasts and the success callbacks; view is used without null checks, so
 * it must be attached before either call.
 */
package app.feedback;

import android.text.TextUtils;

import com.google.gson.JsonNull;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.base.BasePresenter;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> implements
        FeedbackContract.Presenter {

    @Override
    public void feedback(String mobile, String content, String type) {
        // The API takes content, type, mobile, which is not the order of this method's parameters.
        subscribeWithHandler(HttpManager.getApi().feedback(content, type, mobile),
                new HttpSubscriber<JsonNull>(){

            @Override
            public void _onNext(JsonNull data) {
                super._onNext(data);
                view.hideLoading();
                view.showToast("问题反馈成功");
                view.onFeedbackSuccess();
            }

            @Override
            public void _onError(String message, int code) {
                super._onError(message, code);
                view.hideLoading();
                view.showToast(message);
            }

            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }
        });
    }

    @Override
    public void uploadFile(File file) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestFile);
            // The built form body holds only the part added above, so part(0) is that part; for
            // /x/log.txt it is named file with filename log.txt.
            MultipartBody.Part body = builder.build().part(0);

            subscribeWithHandler(HttpManager.getApi().uploadFile(body), new HttpSubscriber<String>() {
                @Override
                public void _onNext(String data) {
                    super._onNext(data);
                    view.hideLoading();
                    // A null or empty response ends the loading without calling onUploadSuccess;
                    // otherwise the single returned name is wrapped in a one-element list.
                    if (!TextUtils.isEmpty(data)) {
                        List<String> datas = new ArrayList<>();
                        datas.add(data);
                        view.onUploadSuccess(datas);
                    }
                }

                @Override
                public void _onError(String message, int code) {
                    super._onError(message, code);
                    view.hideLoading();
                    view.showToast(message);
                }
            });
        } catch (Exception e) {
            // Covers failures while building or subscribing the request, so the loading indicator
            // is still hidden.
            e.printStackTrace();
            view.hideLoading();
        }
    }

}
