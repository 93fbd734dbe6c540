/*
 * Fetches one page of score records. It adds a formatted creation time to each record before
 * handing the page and its number to the view. There is no loading state or error handling here.
 */
package scorepage;

import com.mall.ddbox.bean.me.ScoreBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.List;

import app.base.BasePresenter;
import app.util2.DateUtils;

public class ScorePresenter extends BasePresenter<ScoreContract.ScoreView> implements ScoreContract.ScorePresenter {

    /**
     * Pages of 15, the size the screen takes for "more may follow".
     */
    @Override
    public void loadScores(final int page) {
        subscribeWithHandler(HttpManager.getApi().getScore(page, 15),
                new HttpSubscriber<List<ScoreBean>>() {
                    @Override
                    public void _onNext(List<ScoreBean> list) {
                        super._onNext(list);
                        // A null page skips formatting and still reaches showScores as null.
                        if (list != null) {
                            for (ScoreBean bean : list) {
                                // The raw createTime is kept. The formatted text goes into
                                // mCreateTime for display, in the form "2000-01-01 12:30:00".
                                bean.mCreateTime = DateUtils.formatTime(bean.createTime, "yyyy-MM-dd HH:mm:ss");
                            }
                        }
                        view.showScores(page, list);
                    }
                });
    }
}
