/*
 * Requests one page of open-box records from the HTTP API and formats each record's quantity and
 * creation time in place. It then passes the list, together with the requested page number, to the
 * attached view.
 */
package app.record;

import com.mall.ddbox.bean.me.BoxRecordBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import app.base.BasePresenter;

import java.util.List;

import app.util2.DateUtils;
import app.util2.DecimalUtils;

public class RecordPresenter extends BasePresenter<RecordContract.RecordView> implements RecordContract.Presenter {
    @Override
    public void loadRecords(final int page) {
        // Page size is fixed at 10 per request; the page number goes through unchanged.
        subscribeWithHandler(HttpManager.getApi().getOpenBoxRecord(page, 10),
                new HttpSubscriber<List<BoxRecordBean>>() {
                    @Override
                    public void _onNext(List<BoxRecordBean> list) {
                        super._onNext(list);
                        if (list != null) {
                            if (list.size() > 0) {
                                for (BoxRecordBean boxRecordBean : list) {
                                    // The beans are changed in place, so the view receives the
                                    // same objects already formatted; mCreateTime holds the text
                                    // form of createTime.
                                    boxRecordBean.quantity = DecimalUtils.stripTrailingZeros(boxRecordBean.quantity);
                                    boxRecordBean.mCreateTime = DateUtils.formatTime(boxRecordBean.createTime, "yyyy-MM-dd HH:mm:ss");
                                }
                            }
                        }
                        // This runs even when list is null, so showRecords must accept a null
                        // list.
                        view.showRecords(page, list);
                    }
                });
    }
}
