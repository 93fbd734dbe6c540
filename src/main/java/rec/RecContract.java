/*
 * Category tabs and their box lists. The presenter loads the tabs once, then each tab's boxes. The
 * view gets boxes tagged with the category they were requested for.
 */
package rec;

import com.mall.ddbox.bean.base.TitleBean;
import com.mall.ddbox.bean.box.BoxInfoBean;

import java.util.List;

import app.base.BaseView;

public class RecContract {
    public interface RecView extends BaseView {
        void showTabs(List<TitleBean> list);

        void showBoxes(String categoryId, List<BoxInfoBean> list);
    }

    public interface RecPresenter {
        void loadTabs();

        void loadBoxes(String categoryId);
    }
}
