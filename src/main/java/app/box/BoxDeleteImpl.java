/*
 * Deletes a box through the HTTP API and reports to the attached view: loading shows on start and
 * hides on success or error, and a toast follows either way.
 */
package app.box;

import com.google.gson.JsonNull;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;
import app.box.BoxContract.BoxDeletePresenter;
import app.box.BoxContract.BoxDeleteView;

public class BoxDeleteImpl extends BasePresenter<BoxDeleteView> implements BoxDeletePresenter {
    @Override
    public void deleteBox(String id) {
        // The id goes to getBoxOption with the fixed second argument 6, and the subscriber is
        // typed JsonNull, so no payload is read.
        subscribeWithHandler(HttpManager.getApi().getBoxOption(id, 6), new HttpSubscriber<JsonNull>() {
            @Override
            public void _onNext(JsonNull jsonNull) {
                super._onNext(jsonNull);
                view.hideLoading();
                view.showToast("删除成功");
                // Runs after the toast and only on success; the error path never calls it.
                view.onDeleteSuccess();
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
}
