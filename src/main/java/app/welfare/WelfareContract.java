/*
 * Defines the welfare center's presenter actions, loading the task configuration, signing in and
 * loading the sign-in configuration, and the view callbacks each one feeds.
 */
package app.welfare;

import app.base.BaseView;

import com.mall.ddbox.bean.order.WelfareTaskBean;
import com.mall.ddbox.bean.welfare.SignBaseBean;
import com.mall.ddbox.bean.welfare.WeekBoxInfoBean;

import java.util.List;

public class WelfareContract {

    public interface Presenter {

        void loadWelfareConfig();

        void getSign();

        void getSignConfig();
    }

    public interface WelfareView extends BaseView {

        /**
         * 显示福利中心(签到和任务)
         *
         * @param taskBeans     任务列表
         * @param weekBoxInfo   周开箱信息
         * @param openBoxNum    开箱数量
         */
        void showWelfareConfig(List<WelfareTaskBean> taskBeans, WeekBoxInfoBean weekBoxInfo, String openBoxNum);

        /**
         * 签到成功
         */
        void onSignSuccess();

        /**
         * The presenter forwards this bean without a null check.
         */
        void showSignConfig(SignBaseBean signBaseBean);
    }
}
