/*
 * Pairs a view that shows one page of BoxRecordBean records with a presenter that loads a page by
 * number.
 */
package app.record;

import com.mall.ddbox.bean.me.BoxRecordBean;

import app.base.BaseView;

import java.util.List;

public class RecordContract {
    public interface RecordView extends BaseView {
        void showRecords(int page, List<BoxRecordBean> list);
    }

    public interface Presenter {
        void loadRecords(int page);
    }
}
