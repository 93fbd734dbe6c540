/*
 * Feeds the MeContract view through the view field inherited from BasePresenter. getUserStatistics
 * fetches statistics over HTTP and trims the numeric fields before they are shown. loadTabs builds
 * the tab list synchronously and passes it straight to showTabs. getMaskedPhone stands apart and
 * reads the stored phone number for display with its middle digits hidden.
 */
package app.mepage;

import android.text.TextUtils;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.bean.me.MeStatisticsBean;
import com.mall.ddbox.bean.me.MeTabBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter;
import config.ApiConfig;
import app.util2.DecimalUtils;
import app.util2.PreferenceUtils;

public class MePresenterImpl extends BasePresenter<MeContract.MeView> implements MeContract.MePresenter {

    /**
     * 获取用户统计数据
     */
    @Override
    public void getUserStatistics() {
        // The request runs through subscribeWithHandler from BasePresenter. Its result reaches
        // _onNext below, which calls super._onNext before doing its own work.
        subscribeWithHandler(HttpManager.getApi().getUserStatistics(),
                new HttpSubscriber<MeStatisticsBean>() {
                    @Override
                    public void _onNext(MeStatisticsBean statisticsBean) {
                        super._onNext(statisticsBean);
                        // Counts and score go through stripTrailingZeros before display. A null bean skips
                        // this step but is still passed to showStatistics.
                        if (statisticsBean != null) {
                            statisticsBean.commodityNum = DecimalUtils.stripTrailingZeros(statisticsBean.commodityNum);
                            statisticsBean.boxNum = DecimalUtils.stripTrailingZeros(statisticsBean.boxNum);
                            statisticsBean.userScore = DecimalUtils.stripTrailingZeros(statisticsBean.userScore);
                        }
                        view.showStatistics(statisticsBean);
                    }
                });
    }

    /**
     * 获取菜单数据
     */
    @Override
    public void loadTabs() {
        List<MeTabBean> tabBeans = new ArrayList<>();
        tabBeans.add(new MeTabBean(R.mipmap.me_t_gift, App.getInstance().getString(R.string.gift_exchange),
                "ddBox://mall/mall/giftExchange?login=true"));
        tabBeans.add(new MeTabBean(R.mipmap.me_t_order, App.getInstance().getString(R.string.open_box_record),
                "ddBox://mall/mall/openBoxRecord?login=true"));
        tabBeans.add(new MeTabBean(R.mipmap.me_t_card, App.getInstance().getString(R.string.me_card_case),
                "ddBox://mall/mall/cardCase?login=true"));
        tabBeans.add(new MeTabBean(R.mipmap.me_t_addr, App.getInstance().getString(R.string.address_management),
                "ddBox://mall/mall/addressManagement?login=true"));
        tabBeans.add(new MeTabBean(R.mipmap.me_t_score, App.getInstance().getString(R.string.score_detail),
                "ddBox://mall/mall/scoreDetail?login=true"));
        tabBeans.add(new MeTabBean(R.mipmap.me_t_feedback, App.getInstance().getString(R.string.feedback),
                "ddBox://mall/mall/feedback?login=true"));
        tabBeans.add(new MeTabBean(R.mipmap.me_t_problem, App.getInstance().getString(R.string.common_problem),
                ApiConfig.COMMON_PROBLEM_URL, true));
        tabBeans.add(new MeTabBean(R.mipmap.me_t_about, App.getInstance().getString(R.string.about_us),
                ApiConfig.ABOUT_US_URL));
        view.showTabs(tabBeans);
    }

    /**
     * Keeps the first three and last four characters of the phone stored under user_key_phone, so
     * 12345678901 becomes 123****8901. Seven characters is the shortest accepted length, where
     * prefix and suffix just meet: 1234567 gives 123****4567.
     */
    public String getMaskedPhone() {
        String phone = PreferenceUtils.getString("user_key_phone");
        // Returns an empty string for a null, empty or short value. Without this check, a value
        // under four characters would make phone.length() - 4 negative and substring would throw.
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return "";
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
