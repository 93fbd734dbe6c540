package launcher;

import com.mall.ddbox.bean.box.BoxInfoBean;

import java.util.List;

import app.base.BaseView;

public class LauncherContract {
    public interface LauncherView extends BaseView {
        void onBoxListLoaded(List<BoxInfoBean> list);

        void onLaunchReady();
    }

    public interface LauncherPresenter {
        void loadBoxInfo();
    }
}
