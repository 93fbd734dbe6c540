package app.util2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.base.BannerBean;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.ui.main.MainActivity;
import com.mall.ddbox.ui.me.address.main.AddressManagementActivity;
import com.mall.ddbox.ui.me.boxrecord.OpenBoxRecordActivity;
import com.mall.ddbox.ui.me.card.CardCaseActivity;
import com.mall.ddbox.ui.me.feedback.FeedbackActivity;
import com.mall.ddbox.ui.me.score.ScoreDetailActivity;
import com.mall.ddbox.ui.me.setting.main.SettingActivity;
import com.mall.ddbox.ui.order.main.MyOrderActivity;
import com.mall.ddbox.ui.web.WebActivity;

import app.dialog.GiftExchangeDialog;
import event.PageSelectEvent;
import app.util.ActivityStack;
import org.greenrobot.eventbus.EventBus;

/**
 * Deep link router.
 * ddBox://main?page={page}&smPage={smPage}
 */
public class DeepLinkRouter {

    /**
     * Open link.
     */
    public static void openLink(BaseActivity activity, String strLink) {
        // Routes without reading the login flag and never finishes the caller.
        openUri(activity, Uri.parse(strLink), false);
    }

    public static void openLinkWithLogin(BaseActivity activity, String strLink) {
        Uri uri = Uri.parse(strLink);
        if (uri == null) return;

        // getBooleanQueryParameter treats a missing parameter as false and any value other than
        // "false" or "0" as true, so login=1 requires a session.
        boolean needLogin = uri.getBooleanQueryParameter("login", false);
        if (needLogin) {
            // When ensureLoggedIn returns false, the link is dropped here.
            if (!activity.ensureLoggedIn()) return;
        }

        openUri(activity, uri, false);
    }

    public static void openUri(BaseActivity activity, Uri uri, boolean isFinish) {
        try {
            String strPath = uri.getLastPathSegment();
            // A link with no path names its route as the host: ddBox://main
            if (strPath == null) strPath = uri.getHost();

            if (TextUtils.equals("main", strPath)) { //ddBox://main?page={page}&smPage={smPage}
                if (activity instanceof MainActivity) {
                    // The page is switched in place through PageSelectEvent only when MainActivity
                    // is the caller and ActivityStack reports it; otherwise a new MainActivity is
                    // started.
                    if (ActivityStack.getInstance().containsActivity(activity, MainActivity.class.getName())) {
                        // Missing or non-integer page values become -1, which is passed on as is.
                        int nPage = DecimalUtils.parseIntOrDefault(uri.getQueryParameter("page"), -1);
                        int nsmPage = DecimalUtils.parseIntOrDefault(uri.getQueryParameter("smPage"), -1);

                        EventBus.getDefault().post(new PageSelectEvent(nPage, nsmPage));
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("page", DecimalUtils.parseIntOrDefault(uri.getQueryParameter("page"), -1));
                        intent.putExtra("smPage", DecimalUtils.parseIntOrDefault(uri.getQueryParameter("smPage"), -1));

                        activity.startActivity(intent);
                    }
                } else { //如果不是MainActivity
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("page", DecimalUtils.parseIntOrDefault(uri.getQueryParameter("page"), -1));
                    intent.putExtra("smPage", DecimalUtils.parseIntOrDefault(uri.getQueryParameter("smPage"), -1));

                    activity.startActivity(intent);

                    // isFinish takes effect only when the caller is not MainActivity, so
                    // MainActivity never finishes itself through this route.
                    if (isFinish) activity.finish();
                }
            } else if (TextUtils.equals("openWeb", strPath)) { //ddBox://openWeb?openUrl={url}&showTitle={bool}&title={title}
                String strUrl = uri.getQueryParameter("openUrl");
                // Without openUrl nothing opens and the caller is not finished.
                if (!TextUtils.isEmpty(strUrl)) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("url", strUrl);
                    // showTitle defaults to false when absent, and the title extra is added only
                    // when non-empty.
                    intent.putExtra("showTitle", uri.getBooleanQueryParameter("showTitle", false));

                    String title = uri.getQueryParameter("title");
                    if (!TextUtils.isEmpty(title)) intent.putExtra("title", title);

                    activity.startActivity(intent);
                    if (isFinish) activity.finish();
                }
            } else if (TextUtils.equals("openBoxRecord", strPath)) { // ddBox://openBoxRecord //开箱记录
                Intent intent = new Intent(activity, OpenBoxRecordActivity.class);
                activity.startActivity(intent);

                if (isFinish) activity.finish();
            } else if (TextUtils.equals("cardCase", strPath)) { //ddBox://cardCase //卡包
                Intent intent = new Intent(activity, CardCaseActivity.class);
                activity.startActivity(intent);

                if (isFinish) activity.finish();
            } else if (TextUtils.equals("giftExchange", strPath)) { //礼物码兑换
                // Shown as a dialog over the caller, so isFinish is ignored for this route.
                GiftExchangeDialog giftExchangeDialog = new GiftExchangeDialog(activity);
                giftExchangeDialog.showDialog();
            } else if (TextUtils.equals("addressManagement", strPath)) { //ddBox://addressManagement 地址管理
                Intent intent = new Intent(activity, AddressManagementActivity.class);
                activity.startActivity(intent);

                if (isFinish) activity.finish();
            } else if (TextUtils.equals("warehouse", strPath)) { //仓库 ddBox://warehouse?page={page}&smPage={smPage}
                Intent intent = new Intent(activity, WarehouseActivity.class);

                int nPage = DecimalUtils.parseIntOrDefault(uri.getQueryParameter("page"), -1);
                int nsmPage = DecimalUtils.parseIntOrDefault(uri.getQueryParameter("smPage"), -1);

                // If either value is -1, neither extra is sent.
                if (nPage != -1 && nsmPage != -1) {
                    intent.putExtra("page", nPage);
                    intent.putExtra("smPage", nsmPage);
                }

                activity.startActivity(intent);

                if (isFinish) activity.finish();
            } else if (TextUtils.equals("myOrder", strPath)) { //我的订单 ddBox://myOrder?page={page}&smPage={smPage}
                Intent intent = new Intent(activity, MyOrderActivity.class);

                int nPage = DecimalUtils.parseIntOrDefault(uri.getQueryParameter("page"), -1);
                int nsmPage = DecimalUtils.parseIntOrDefault(uri.getQueryParameter("smPage"), -1);

                // Same rule as for warehouse: both page values or none.
                if (nPage != -1 && nsmPage != -1) {
                    intent.putExtra("page", nPage);
                    intent.putExtra("smPage", nsmPage);
                }

                activity.startActivity(intent);

                if (isFinish) activity.finish();
            } else if (TextUtils.equals("feedback", strPath)) { //反馈 ddBox://feedback
                Intent intent = new Intent(activity, FeedbackActivity.class);
                activity.startActivity(intent);

                if (isFinish) activity.finish();
            } else if (TextUtils.equals("scoreDetail", strPath)) { //积分明细 ddBox://scoreDetail
                Intent intent = new Intent(activity, ScoreDetailActivity.class);
                activity.startActivity(intent);

                if (isFinish) activity.finish();
            } else if (TextUtils.equals("settingMain", strPath)) { //设置 ddBox://settingMain
                Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);

                if (isFinish) activity.finish();
            }
        } catch (Exception e) {
            // Routes not matched above fall through silently; any exception, such as from a null
            // uri, is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Open banner.
     */
    public static void openBanner(BannerBean bean, BaseActivity activity) {
        try {
            // Reading bean fields inside the try means a null bean is also caught and ignored.
            if (TextUtils.isEmpty(bean.activityHtml5Url)) return;

            // A case-sensitive substring test anywhere in the URL decides between deep-link
            // routing and a web page.
            if (bean.activityHtml5Url.contains("ddBox")) { //Deep link
                Uri uri = Uri.parse(bean.activityHtml5Url);
                if (uri == null) return;

                boolean needLogin = uri.getBooleanQueryParameter("login", false);
                if (needLogin) {
                    if (!activity.ensureLoggedIn()) return;
                }

                openUri(activity, uri, false);
            } else {
                // isLogin and isNeedHead are compared with 1, so any other value means no login
                // check and a showTitle of false.
                if (bean.isLogin == 1) {
                    if (activity.ensureLoggedIn()) {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("url", bean.activityHtml5Url);
                        intent.putExtra("title", bean.activityName);
                        intent.putExtra("showTitle", bean.isNeedHead == 1);
                        activity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("url", bean.activityHtml5Url);
                    intent.putExtra("title", bean.activityName);
                    intent.putExtra("showTitle", bean.isNeedHead == 1);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
