/*
 * Pairs a view that displays a tab list and a statistics bean with a presenter that requests those
 * statistics and builds the tabs.
 */
package app.mepage;

import com.mall.ddbox.bean.me.MeStatisticsBean;
import com.mall.ddbox.bean.me.MeTabBean;

import java.util.List;

import app.base.BaseView;

public class MeContract {

    public interface MeView extends BaseView {

        void showTabs(List<MeTabBean> list);

        void showStatistics(MeStatisticsBean statisticsBean);
    }

    public interface MePresenter {

        void getUserStatistics();

        void loadTabs();
    }
}
