/*
 * The "me" page shows the user header (avatar, nickname and masked phone), three counts, two order
 * panels the user switches between, and a four-column grid of tabs. initView finds the views and
 * wires clicks. initData registers for login and user-info events, sets up the grid, fills the
 * header and asks the presenter for tabs. The presenter answers through showTabs and
 * showStatistics, and statistics are asked for each time the page becomes visible and on
 * pull-down. Taps first pass a repeated-tap check and, except for customer chat, a login check,
 * then open warehouse, order, score, settings or web screens.
 */
package com.mall.ddbox.ui.me.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.base.BaseMainFragment;
import com.mall.ddbox.bean.me.MeStatisticsBean;
import com.mall.ddbox.bean.me.MeTabBean;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.ui.me.score.ScoreDetailActivity;
import com.mall.ddbox.ui.me.setting.main.SettingActivity;
import com.mall.ddbox.ui.order.main.MyOrderActivity;
import com.mall.ddbox.ui.web.WebActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.MeTextView;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;

import app.mepage.MeContract;
import app.mepage.MePresenterImpl;
import app.util2.ActivityUtils;
import app.util2.CustomerServiceUtils;
import app.util2.DeepLinkRouter;
import app.util2.ImageLoader;
import app.util2.LoginUtils;
import app.util2.PreferenceUtils;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import event.UserInfoEvent;
import event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseMainFragment<MePresenterImpl> implements MeContract.MeView, View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnRefreshListener {
    /**
     * Order shortcuts. Only the two pay views get a red dot from statistics, and the dots on
     * receipt and all-orders are switched off once in initView.
     */
    public MeTextView commodityPay, commodityReceipt, commodityCompleted, commodityOrders;
    public MeTextView boxPay, boxCompleted, boxOrders;
    /**
     * The header text and the three count values. All of them except name and phone are blanked on
     * logout by refreshUserInfo.
     */
    public RefreshView nameView, phoneView, spSizeView, boxSizeView, appValueView;
    public FixRefreshLayout refreshLayout;

    public RecyclerView tabList;
    public MeTabAdapter tabAdapter;
    public CircleImageView avatarView;
    public View commodityLayout, boxLayout;

    /**
     * Every caller of getInstance shares this one fragment, so initData may run again on the same
     * object.
     */
    public static MeFragment instance;
    /**
     * The instance is created on the first call. The class lock and the second null check stop two
     * first callers that race from each creating one.
     */
    public static MeFragment getInstance() {
        if (null == instance) {
            synchronized (MeFragment.class) {
                if (null == instance) {
                    instance = new MeFragment();
                }
            }
        }
        return instance;
    }

    /**
     * The avatar is reloaded from preferences even when logged out, with user_head as both
     * placeholder and fallback. On logout, the counts and both pay dots are cleared so that what an
     * earlier showStatistics set does not stay.
     */
    private void refreshUserInfo(){
        ImageLoader.load(avatarView, PreferenceUtils.getString("user_key_userpic"), R.mipmap.user_head,R.mipmap.user_head);

        if (App.getInstance().isLoggedIn()) {
            nameView.setTextValue(PreferenceUtils.getString("user_key_nickname"));
            phoneView.setVisibility(View.VISIBLE);
            // The phone number shown comes from the presenter in masked form, not raw from
            // preferences.
            phoneView.setTextValue(presenter.getMaskedPhone());
        } else {
            nameView.setTextValue("登录/注册");
            phoneView.setVisibility(View.GONE);
            spSizeView.setTextValue("");
            boxSizeView.setTextValue("");
            appValueView.setTextValue("");
            commodityPay.setNeedRedDot(false);
            boxPay.setNeedRedDot(false);
        }
    }

    // 下拉刷新回调
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // finishRefresh is called straight after the request is sent, so the spinner stops without
        // waiting for showStatistics.
        presenter.getUserStatistics();
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void showTabs(List<MeTabBean> data) {
        // Tabs are always passed with the flag that ScoreDetailActivity sets only for its first
        // page.
        tabAdapter.notifyDataChanged(true,data);
    }

    @Override
    public void initPresenter() {
        // Hands this MeView to the presenter, whose results come back through showTabs and
        // showStatistics.
        presenter = new MePresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(View view) {
        ActivityUtils.setTitleBarPadding(context, view.findViewById(R.id.cl_title));
        refreshLayout = view.findViewById(R.id.smtRefresh);

        avatarView = view.findViewById(R.id.civ_head);
        nameView = view.findViewById(R.id.tv_name);
        phoneView = view.findViewById(R.id.tv_phone);
        spSizeView = view.findViewById(R.id.tv_sp_size);
        boxSizeView = view.findViewById(R.id.tv_box_size);
        appValueView = view.findViewById(R.id.tv_app_value);
        RadioGroup rg = view.findViewById(R.id.rg);
        commodityLayout = view.findViewById(R.id.ll_commodity);
        commodityPay = view.findViewById(R.id.commodity_pay);
        commodityReceipt = view.findViewById(R.id.commodity_receipt);
        commodityCompleted = view.findViewById(R.id.commodity_completed);
        commodityOrders = view.findViewById(R.id.commodity_orders);
        boxLayout = view.findViewById(R.id.ll_box);
        boxPay = view.findViewById(R.id.box_pay);
        boxCompleted = view.findViewById(R.id.box_completed);
        boxOrders = view.findViewById(R.id.box_orders);
        tabList = view.findViewById(R.id.rv);

        view.findViewById(R.id.iv_setting).setOnClickListener(this);
        view.findViewById(R.id.iv_kf).setOnClickListener(this);
        view.findViewById(R.id.ll_me).setOnClickListener(this);
        view.findViewById(R.id.ll_sp_size).setOnClickListener(this);
        view.findViewById(R.id.ll_box_size).setOnClickListener(this);
        view.findViewById(R.id.ll_app_value).setOnClickListener(this);
        // One listener handles both the commodity and box buttons and swaps the two order panels.
        rg.setOnCheckedChangeListener(this);
        commodityPay.setOnClickListener(this);
        commodityReceipt.setOnClickListener(this);
        commodityCompleted.setOnClickListener(this);
        commodityOrders.setOnClickListener(this);
        boxPay.setOnClickListener(this);
        boxCompleted.setOnClickListener(this);
        boxOrders.setOnClickListener(this);
        // These two order shortcuts never show a dot; only commodityPay and boxPay are set from
        // statistics.
        commodityReceipt.setNeedRedDot(false);
        commodityOrders.setNeedRedDot(false);
    }

    @Override
    public void initData() {
        // EventBus throws if an object registers twice. Unregistering first keeps a second
        // initData on the shared instance from failing.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // Four columns, with vertical scrolling turned off so the grid does not scroll on its own
        // inside the page's refresh layout.
        tabList.setLayoutManager(new GridLayoutManager(context,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        tabAdapter = new MeTabAdapter();
        tabList.setAdapter(tabAdapter);
        // Tab taps go to onTabItemClick.
        tabAdapter.setOnItemClickListener(this::onTabItemClick);
        refreshLayout.setOnRefreshListener(this);
        // The user header is filled before the tabs load. Statistics are not requested here but in
        // onVisible.
        refreshUserInfo();
        presenter.loadTabs();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves both panels as they are.
        if (checkedId == R.id.rb_commodity) {
            commodityLayout.setVisibility(View.VISIBLE);
            boxLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_box) {
            commodityLayout.setVisibility(View.GONE);
            boxLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        // The repeated-tap check comes before every login check, so it also stops customer chat,
        // which needs no login.
        if(LoginUtils.isFastClick()) return;
        // The settings icon and the profile header lead to the same screen.
        if (itemId == R.id.iv_setting || itemId == R.id.ll_me) {
            if (!checkLogin()) return;
            startActivity(new Intent(context, SettingActivity.class));
        } else if (itemId == R.id.iv_kf) {
            CustomerServiceUtils.openCustomerService();
        } else if (itemId == R.id.ll_sp_size) {
            if (!checkLogin()) return;
            // For the warehouse, page 0 is commodities and page 1 (below) is boxes, both opened on
            // sub-page 0.
            Intent intent = new Intent(context, WarehouseActivity.class);
            intent.putExtra("page", 0);
            intent.putExtra("smPage", 0);
            startActivity(intent);
        }  else if (itemId == R.id.ll_box_size) {
            if (!checkLogin()) return;
            Intent intent = new Intent(context, WarehouseActivity.class);
            intent.putExtra("page", 1);
            intent.putExtra("smPage", 0);
            startActivity(intent);
        } else if (itemId == R.id.ll_app_value) {
            if (!checkLogin()) return;
            startActivity(new Intent(context, ScoreDetailActivity.class));
        } else if (itemId == R.id.commodity_pay) {//待付款
            if (!checkLogin()) return;
            // For orders, page 0 is commodity orders and page 1 is box orders. For commodities,
            // smPage is 1 for pay, 2 for receipt, 3 for completed and 0 for all.
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("page", 0);
            intent.putExtra("smPage", 1);
            startActivity(intent);
        } else if (itemId == R.id.commodity_receipt) {
            if (!checkLogin()) return;
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("page", 0);
            intent.putExtra("smPage", 2);
            startActivity(intent);
        } else if (itemId == R.id.commodity_completed) {
            if (!checkLogin()) return;
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("page", 0);
            intent.putExtra("smPage", 3);
            startActivity(intent);
        } else if (itemId == R.id.commodity_orders) {//全部订单
            if (!checkLogin()) return;
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("page", 0);
            intent.putExtra("smPage", 0);
            startActivity(intent);
        } else if (itemId == R.id.box_pay) {
            if (!checkLogin()) return;
            // Box orders have no receipt step, so smPage 2 here is completed, 1 is pay and 0 is
            // all.
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("page", 1);
            intent.putExtra("smPage", 1);
            startActivity(intent);
        } else if (itemId == R.id.box_completed) {//已完成
            if (!checkLogin()) return;
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("page", 1);
            intent.putExtra("smPage", 2);
            startActivity(intent);
        } else if (itemId == R.id.box_orders) {//全部订单
            if (!checkLogin()) return;
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("page", 1);
            intent.putExtra("smPage", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because refreshUserInfo changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadNameEvent(UserInfoEvent userInfoEvent) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        refreshUserInfo();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Statistics are fetched again on every return to this page, not only once in initData.
        presenter.getUserStatistics();
    }
    /*
    获取用户统计信息信息
   */
    @Override
    public void showStatistics(MeStatisticsBean statisticsBean) {
        // The counts are shown as received. A dot appears only for a nonzero count: orderNum 3
        // puts a dot on commodity pay, and a later 0 removes it.
        spSizeView.setTextValue(statisticsBean.commodityNum);
        boxSizeView.setTextValue(statisticsBean.boxNum);
        appValueView.setTextValue(statisticsBean.userScore);
        commodityPay.setNeedRedDot(statisticsBean.orderNum != 0);
        boxPay.setNeedRedDot(statisticsBean.buyNum != 0);
    }

    public void onTabItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is fetched before the repeated-tap check. A missing item or empty openUrl ends
        // the tap with nothing opened.
        MeTabBean tabBean = tabAdapter.getItem(position);
        if(LoginUtils.isFastClick()) return;
        if (tabBean == null || TextUtils.isEmpty(tabBean.openUrl)) { return; }
        // Any openUrl containing "http" anywhere, such as an https address, opens in WebActivity
        // with isHead deciding the title bar. Every other string goes to
        // DeepLinkRouter.openLinkWithLogin.
        if(tabBean.openUrl.contains("http")){
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", tabBean.openUrl);
            intent.putExtra("showTitle", tabBean.isHead);
            intent.putExtra("title",tabBean.name);
            startActivity(intent);
        } else {
            DeepLinkRouter.openLinkWithLogin(context,tabBean.openUrl);
        }
    }
}
