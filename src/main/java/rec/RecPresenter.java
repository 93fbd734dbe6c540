/*
 * Loads the category tabs and the boxes of one category, forwarding each reply to the view. Tab
 * replies are filtered for empty lists, but box replies pass through as they are, null included.
 * Neither request shows loading or reports failure here.
 */
package rec;

import com.mall.ddbox.bean.base.TitleBean;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.List;

import app.base.BasePresenter;

public class RecPresenter extends BasePresenter<RecContract.RecView> implements RecContract.RecPresenter {

    @Override
    public void loadTabs() {
        // A null or empty tab list never reaches the view, so a failed or empty load leaves the
        // tabs as they were.
        subscribeWithHandler(HttpManager.getApi().getBoxType(), new HttpSubscriber<List<TitleBean>>() {
            @Override
            public void _onNext(List<TitleBean> list) {
                super._onNext(list);
                // showTabs reads the selected tab at once, so an empty list is not passed on.
                if (list != null && list.size() > 0) {
                    view.showTabs(list);
                }
            }
        });
    }

    @Override
    public void loadBoxes(final String categoryId) {
        subscribeWithHandler(HttpManager.getApi().getBoxList(categoryId), new HttpSubscriber<List<BoxInfoBean>>() {
            @Override
            public void _onNext(List<BoxInfoBean> list) {
                super._onNext(list);
                view.showBoxes(categoryId, list);
            }
        });
    }
}
