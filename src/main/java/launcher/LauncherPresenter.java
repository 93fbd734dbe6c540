package launcher;

import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.List;

import app.base.BasePresenter;

public class LauncherPresenter extends BasePresenter<LauncherContract.LauncherView> implements LauncherContract.LauncherPresenter {

    @Override
    public void loadBoxInfo() {
        subscribeWithHandler(HttpManager.getApi().getBoxList(), new HttpSubscriber<List<BoxInfoBean>>() {
            @Override
            public void _onNext(List<BoxInfoBean> list) {
                super._onNext(list);
                view.onBoxListLoaded(list);
                view.onLaunchReady();
            }

            @Override
            public void _onError(String msg, int code) {
                super._onError(msg, code);
                // The app starts even when the boxes can't be loaded.
                view.onLaunchReady();
            }
        });
    }
}
