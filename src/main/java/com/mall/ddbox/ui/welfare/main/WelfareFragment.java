/*
 * Hosts the welfare page: a sign-in strip (SignInView), a task list (WelfareAdapter), a weekly box
 * tip and a reminder checkbox. It follows the presenter pattern: initPresenter attaches a
 * WelfarePresenter, and initView and initData wire up views and listeners. onVisible or a pull to
 * refresh asks the presenter for sign and task data, which comes back through showSignConfig and
 * showWelfareConfig. A day tap must pass checks here before presenter.getSign is called, and
 * onSignSuccess then updates the strip locally. The reminder checkbox state is stored in the
 * sign_key_nof preference.
 */
package com.mall.ddbox.ui.welfare.main;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseMainFragment;
import com.mall.ddbox.bean.order.WelfareTaskBean;
import com.mall.ddbox.bean.welfare.SignBaseBean;
import com.mall.ddbox.bean.welfare.WeekBoxInfoBean;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.welfare.WelfareContract;
import app.welfare.WelfarePresenter;

import app.util2.ActivityUtils;
import app.util2.DeepLinkRouter;
import app.util2.LoginUtils;
import app.util2.PreferenceUtils;

/**
 * 福利主页
 *
 */
//1.	泛型参数  presenter
//2.	实现接口   view层面数据刷新要做的事情 方法要重写
//3.	要初始化 presenter 和 view层面
public class WelfareFragment extends BaseMainFragment<WelfarePresenter> implements
        WelfareContract.WelfareView, View.OnClickListener,
        OnRefreshListener, SignInView.OnSignItemClickListener {


    @Override
    public void showSignConfig(SignBaseBean signConfig) {
        // Forwards the data unchanged; SignInView derives the day and signed flags and redraws.
        signInView.setSignConfig(signConfig);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Requests both sign and task data again. this.refreshLayout.finishRefresh() is called right after the
        // requests are issued, without waiting for their results.
        presenter.getSignConfig();
        presenter.loadWelfareConfig();
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void onSignItemClick(int position) {
        // The checks run in a fixed order: click blocking, checkLogin, config presence, already
        // signed, then the position must equal the current day. Example: when the day is 3,
        // tapping 5 shows the prompt for day 3 instead of signing.
        if (LoginUtils.isFastClick())
            return;
        if (!checkLogin())
            return;
        if (signInView.isConfigEmpty())
            return;
        if (signInView.isSigned()) {
            showToast("今日签到已完成,明日再接再厉");
            return;
        }
        int day = signInView.getDay();
        if (position != day) {
            showToast("请点击第" + day + "天签到");
        } else {
            // 可以签到
            presenter.getSign();
        }
    }
    /**
     * View references filled in initView; they are null until that runs.
     */
    public FixRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AppCompatImageView signCheckBox;
    public RefreshView sizeText;
    public RefreshView tipSizeText;
    public RefreshView tipDesText;
    public View tipBoxLayout;
    public AppCompatImageView tipCardImage;
    public SignInView signInView;
    public View signTipView;
    //-----------------------------------------MVP-------------------
    @Override
    public void initPresenter() {
        presenter = new WelfarePresenter();//1.	创建P层
        presenter.attachView(this);//2.	P层绑定V层
    }

    @Override
    public void initView(View view) {
        ActivityUtils.setTitleBarPadding(context, view.findViewById(R.id.cl_title));
        refreshLayout=view.findViewById(R.id.smtRefresh);
        sizeText= view.findViewById(R.id.tv_size);
        tipBoxLayout=view.findViewById(R.id.tip_box_layout);
        tipCardImage=view.findViewById(R.id.tip_card);
        tipSizeText=view.findViewById(R.id.tip_size);
        tipDesText=view.findViewById(R.id.tip_des);
        // The box tip stays hidden until showWelfareConfig receives a non-null weekBoxInfo.
        tipBoxLayout.setVisibility(View.GONE);
        signInView=view.findViewById(R.id.si_root);
        signCheckBox=view.findViewById(R.id.si_cb);
        signTipView=view.findViewById(R.id.si_tip);
        // Restores the saved checkbox state, defaulting to false, with persist false so the stored
        // value is not rewritten.
        setSignChecked(PreferenceUtils.getBooleanOrDefault(
                "sign_key_nof",false),false);
        recyclerView=view.findViewById(R.id.rv);
        signCheckBox.setOnClickListener(this);
        // Day taps from the strip come back to onSignItemClick.
        signInView.setOnSignItemClickListener(this);
    }

    @Override
    public void initData() {
        // Vertical scrolling is disabled for the list's layout manager, so the RecyclerView itself
        // does not scroll vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter=new WelfareAdapter(); //创建适配器 默认数据
        recyclerView.setAdapter(adapter);
        // Only child views registered in WelfareAdapter.convert, the to-finish button, reach
        // onTaskChildClick.
        adapter.setOnItemChildClickListener(this::onTaskChildClick);
        refreshLayout.setOnRefreshListener(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.si_cb) {
            if (LoginUtils.isFastClick()) {
                return;
            }
            // Flips the current selected state and saves it, unlike the restore in initView.
            setSignChecked(!signCheckBox.isSelected(), true);
        }
    }

    @Override
    public void showWelfareConfig(List<WelfareTaskBean> welfareTaskList,
                                  WeekBoxInfoBean weekBoxInfo, String surplusSize) {
        sizeText.setTextValue(surplusSize);
        // A null weekBoxInfo hides the tip box, so a later response without it removes a tip shown
        // earlier.
        if (weekBoxInfo != null) {
            tipBoxLayout.setVisibility(View.VISIBLE);
            updateTip(weekBoxInfo.openNum, weekBoxInfo.cardDesc, weekBoxInfo.desc);
        } else {
            tipBoxLayout.setVisibility(View.GONE);
        }
        adapter.notifyDataChanged(true,welfareTaskList);
    }

    public WelfareAdapter adapter;

    public static WelfareFragment instance;

    /**
     * Returns one shared fragment; the null check is repeated inside the lock so that threads that
     * both saw null create only one instance.
     */
    public static WelfareFragment getInstance() {
        if (instance == null) {
            synchronized (WelfareFragment.class) {
                if (instance == null) {
                    instance = new WelfareFragment();
                }
            }
        }
        return instance;
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, both requests are sent again, the same pair that
        // onRefresh sends.
        presenter.getSignConfig();
        presenter.loadWelfareConfig();
    }

    /**
     * @param checked true:选中状态
     */
    private void setSignChecked(boolean checked, boolean persist) {
        // Checked hides signTipView with INVISIBLE, keeping its space, and marks the checkbox
        // selected; unchecked does the reverse. The preference is written only when persist is
        // true.
        if (checked) {
            signTipView.setVisibility(View.INVISIBLE);
            signCheckBox.setSelected(true);
            if (persist) {
                PreferenceUtils.putBoolean("sign_key_nof", true);
            }
        } else {
            signTipView.setVisibility(View.VISIBLE);
            signCheckBox.setSelected(false);
            if (persist) {
                PreferenceUtils.putBoolean("sign_key_nof", false);
            }
        }
    }
    private void updateTip(String startOpenSize, String startOpenContent, String startOpenDescription) {
        // The first occurrence of startOpenSize in the formatted text is highlighted; for example,
        // if the text were "Open 3 more", size "3" gives start 5 and end 6.
        String showText = String.format(getString(R.string.welfare_tip2), startOpenSize, startOpenContent);
        int start = showText.indexOf(startOpenSize);
        int end = start + startOpenSize.length();
        tipSizeText.showHighlight(start, end, getResColor(R.color.color_FD3D3D), showText);
        // Card text containing 元气卡 selects we_tvc; empty, null or any other text selects we_trc.
        if (!TextUtils.isEmpty(startOpenContent) && startOpenContent.contains("元气卡")) {
            tipCardImage.setImageResource(R.mipmap.we_tvc);
        } else {
            tipCardImage.setImageResource(R.mipmap.we_trc);
        }
        tipDesText.setTextValue(startOpenDescription);
    }

    public void onTaskChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up through the field adapter, not the parameter, and a missing item
        // ends the handler before the fast-click and login checks.
        WelfareTaskBean welfareTaskBean = this.adapter.getItem(position);
        if (welfareTaskBean == null) {
            return;
        }
        if (LoginUtils.isFastClick())
            return;
        if (!checkLogin())
            return;
        int i = view.getId();
        if (i == R.id.tv_to_finish) {
            DeepLinkRouter.openLink(context,welfareTaskBean.url);
        }
    }

    @Override
    public void onSignSuccess() {
        // Marks today as signed locally without requesting the sign config again.
        signInView.markSigned();
    }

}
