/*
 * Runs the welfare center's three requests through the shared HTTP API and hands the results to
 * the attached view. The config reply is reshaped into a fixed five-entry task list, each entry
 * pairing one task's value, score and description from the config bean with an in-app link. The
 * sign-in request drives a loading indicator and a toast, and the sign-in configuration goes to
 * the view as received. Each handler calls its base hook before it touches the view.
 */
package app.welfare;

import app.base.BasePresenter;

import com.mall.ddbox.bean.order.WelfareTaskBean;
import com.mall.ddbox.bean.welfare.SignBaseBean;
import com.mall.ddbox.bean.welfare.WelfareConfigBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

public class WelfarePresenter extends BasePresenter<WelfareContract.WelfareView> implements WelfareContract.Presenter {


    @Override
    public void loadWelfareConfig() {
        subscribeWithHandler(HttpManager.getApi().getWelfareConfig(), new HttpSubscriber<WelfareConfigBean>() {
            @Override
            public void _onNext(WelfareConfigBean welfareConfigBean) {
                super._onNext(welfareConfigBean);
                // A null config shows nothing and leaves the view unchanged.
                if (welfareConfigBean == null) return;

                // This order is the order the view receives; the links send the first and third
                // tasks to main page 0, the second to main page 2 and the last two to the
                // warehouse page, each with login=true.
                List<WelfareTaskBean> taskBeanList = new ArrayList<>();
                taskBeanList.add(new WelfareTaskBean(welfareConfigBean.anyBuyBox, welfareConfigBean.anyBuyScore,
                        welfareConfigBean.anyBuyDesc, "ddBox://mall/mall/main?page=0&smPage=0&login=true"));

                taskBeanList.add(new WelfareTaskBean(welfareConfigBean.commodity, welfareConfigBean.commodityScore,
                        welfareConfigBean.commodityDesc, "ddBox://mall/mall/main?page=2&smPage=0&login=true"));

                taskBeanList.add(new WelfareTaskBean(welfareConfigBean.buyBoxFive, welfareConfigBean.buyBoxFiveScore,
                        welfareConfigBean.buyBoxFiveDesc, "ddBox://mall/mall/main?page=0&smPage=0&login=true"));

                taskBeanList.add(new WelfareTaskBean(welfareConfigBean.deliverBox, welfareConfigBean.deliverBoxScore,
                        welfareConfigBean.deliverBoxDesc, "ddBox://mall/mall/warehouse?page=0&smPage=0&login=true"));

                taskBeanList.add(new WelfareTaskBean(welfareConfigBean.pickUp, welfareConfigBean.pickUpScore,
                        welfareConfigBean.pickUpDesc, "ddBox://mall/mall/warehouse?page=0&smPage=0&login=true"));

                // Week box info and the opened box count travel beside the task list, not inside
                // it.
                view.showWelfareConfig(taskBeanList, welfareConfigBean.weekBoxInfo, welfareConfigBean.openBoxNum);
            }
        });
    }

    @Override
    public void getSign() {
        subscribeWithHandler(HttpManager.getApi().getSign(), new HttpSubscriber<SignBaseBean>() {
            @Override
            public void _onStart() {
                super._onStart();
                view.showLoading();
            }

            @Override
            public void _onNext(SignBaseBean data) {
                super._onNext(data);
                // The reply body is never read, so any successful reply, even an empty one, counts
                // as signed in: the indicator is hidden, the fixed toast is shown and then the
                // view is notified.
                view.hideLoading();
                view.showToast("签到完成");
                view.onSignSuccess();
            }

            @Override
            public void _onError(String msg, int mCode) {
                // On failure the indicator is also hidden and the message is shown, but
                // onSignSuccess is not called.
                super._onError(msg, mCode);
                view.hideLoading();
                view.showToast(msg);
            }
        });
    }

    @Override
    public void getSignConfig() {
        // No start or error hook is overridden, so a failed load shows nothing and the bean
        // reaches the view without a null check.
        subscribeWithHandler(HttpManager.getApi().getSignConfig(), new HttpSubscriber<SignBaseBean>() {
            @Override
            public void _onNext(SignBaseBean signBaseBean) {
                super._onNext(signBaseBean);

                view.showSignConfig(signBaseBean);
            }
        });
    }
}
