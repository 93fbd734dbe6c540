/*
 * Paged score records. The presenter loads one page, and the view gets that page's number with the
 * list.
 */
package scorepage;

import com.mall.ddbox.bean.me.ScoreBean;

import java.util.List;

import app.base.BaseView;

public class ScoreContract {

    public interface ScoreView extends BaseView {
        /**
         * Also gets the requested page number; the list may be null.
         */
        void showScores(int page, List<ScoreBean> list);
    }

    public interface ScorePresenter {
        /**
         * page is passed straight to the server with a fixed size of 15.
         */
        void loadScores(int page);
    }
}
