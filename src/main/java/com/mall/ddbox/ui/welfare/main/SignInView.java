/*
 * Shows a seven-day sign-in strip, one slot per day, each made of a card image, a success mark, an
 * icon, a day label and a value label. onFinishInflate looks up all slot views and registers the
 * seven slot layouts for clicks. setSignConfig then stores a SignBaseBean, derives each SignBean's
 * day and signed flags with updateSignStates, and draws the slots with bindAllItems. The stored
 * config stays shared state: isSigned, isConfigEmpty, getDay and markSigned read or change it
 * later, and markSigned redraws the slots. Taps are not acted on here; onClick only forwards the
 * 1-based slot number to the registered listener.
 */
package com.mall.ddbox.ui.welfare.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.welfare.SignBaseBean;
import com.mall.ddbox.bean.welfare.SignBean;
import com.mall.ddbox.widget.RefreshView;

import app.util2.ImageLoader;

/**
 * 签到区域自定义View
 *
 */
public class SignInView extends FrameLayout implements View.OnClickListener {


    /**
     * Slot 1 views, with slots 2 to 7 below following the same pattern; all are filled in
     * onFinishInflate, so they are null until inflation finishes.
     */
    public AppCompatImageView card1Image;
    public AppCompatImageView successImage1;
    public AppCompatImageView icon1Image;

    public AppCompatImageView card2Image;
    public AppCompatImageView successImage2;
    public AppCompatImageView icon2Image;

    public AppCompatImageView card3Image;
    public AppCompatImageView successImage3;
    public AppCompatImageView icon3Image;

    public AppCompatImageView card4Image;
    public AppCompatImageView successImage4;
    public AppCompatImageView icon4Image;

    public AppCompatImageView card5Image;
    public AppCompatImageView successImage5;
    public AppCompatImageView icon5Image;

    public AppCompatImageView card6Image;
    public AppCompatImageView successImage6;
    public AppCompatImageView icon6Image;

    public AppCompatImageView card7Image;
    public AppCompatImageView successImage7;
    public AppCompatImageView icon7Image;

    public RefreshView signTip;

    /**
     * Day and value labels for slot 1; the value shows either the score text or the fixed box
     * label, depending on the bean.
     */
    public RefreshView day1;
    public RefreshView value1;

    public RefreshView day2;
    public RefreshView value2;

    public RefreshView day3;
    public RefreshView value3;

    public RefreshView day4;
    public RefreshView value4;

    public RefreshView day5;
    public RefreshView value5;

    public RefreshView day6;
    public RefreshView value6;

    public RefreshView day7;
    public RefreshView value7;

    public SignInView(@NonNull Context context) {
        super(context);
    }

    public SignInView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**================================
     ************ 数据绑定  *************
     ==================================*/
    public SignBaseBean signConfig;

    /**
     * Returns the bean at a 0-based index, or null when the list is shorter, so a list of 5 leaves
     * slots 6 and 7 unbound. Expects signConfig and its list to be non-null; every caller shown
     * checks that first.
     */
    private SignBean getSignAt(int index) {
        if (signConfig.signList.size() > index) {
            return signConfig.signList.get(index);
        }
        return null;
    }

    /**
     * 更新签到条目状态
     */
    private void updateSignStates() {
        // Derives flags from the 1-based signDay: entries before the current day are signed, the
        // current day takes isSign, and later ones are unsigned. Example: signDay 3 with isSign
        // false gives indices 0 and 1 signed, index 2 marked as today and unsigned, and 3 to 6
        // unsigned.
        if (signConfig != null && signConfig.signList != null) {
            // A signDay of 0 is treated as day 1, and the change is written back into the config.
            if (signConfig.signDay == 0) {
                signConfig.signDay = 1;
            }
            int currentIndex = -1;
            for (int i = 0; i < signConfig.signList.size(); i++) {
                SignBean signBean = signConfig.signList.get(i);
                if (signConfig.signDay == (i + 1)) {
                    signBean.mIsDay = true;
                    signBean.mIsSign = signConfig.isSign;
                    currentIndex = i;
                    continue;
                }
                signBean.mIsDay = false;
                // currentIndex is still -1 only before the current day is reached; if signDay
                // exceeds the list size it never changes, so every entry ends up signed and none
                // is marked as today.
                if (currentIndex == -1) {
                    signBean.mIsSign = true;
                    continue;
                }
                signBean.mIsSign = false;
            }
        }
    }

    /**
     * 绑定签到条目数据
     */
    private void bindSignItem(AppCompatImageView card, AppCompatImageView sucImg, AppCompatImageView icon, RefreshView day, RefreshView value, SignBean signBean) {
        // Exactly one content mode is shown: a non-empty cardId wins over boxId, and only when
        // both are empty is the score text used; hidden parts use INVISIBLE, so the slot keeps its
        // size.
        if (!TextUtils.isEmpty(signBean.cardId)) {
            card.setVisibility(VISIBLE);
            value.setVisibility(INVISIBLE);
            icon.setVisibility(INVISIBLE);
            ImageLoader.load(card, signBean.cardPic, R.mipmap.home_default, R.mipmap.home_default);
        } else if (!TextUtils.isEmpty(signBean.boxId)) {
            card.setVisibility(INVISIBLE);
            value.setVisibility(VISIBLE);
            icon.setVisibility(VISIBLE);
            value.setTextValue("免费开盲盒");
        } else {
            card.setVisibility(INVISIBLE);
            value.setVisibility(VISIBLE);
            icon.setVisibility(VISIBLE);
            // An empty score gives an empty label; otherwise, for example, score "10" and desc
            // "pts" give "+10pts".
            value.setTextValue(TextUtils.isEmpty(signBean.score) ? "" : "+" + signBean.score + signBean.desc);
        }
        // Both branches set the day color, the value color and the success mark, so a redrawn slot
        // never keeps these from an earlier bind.
        if (signBean.mIsSign) {
            day.setTextColor(ContextCompat.getColor(getContext(), R.color.color_80303030));
            value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_80FD3D3D));
            sucImg.setVisibility(VISIBLE);
        } else {
            day.setTextColor(ContextCompat.getColor(getContext(), R.color.color_303030));
            value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FD3D3D));
            sucImg.setVisibility(INVISIBLE);
        }
    }

    /**
     * 绑定所有条目数据
     */
    private void bindAllItems() {
        // Maps list positions 0 to 6 onto the fixed slots 1 to 7; entries past the seventh are
        // ignored, and a missing entry leaves that slot's views as they were last drawn.
        SignBean signBean1 = getSignAt(0);
        SignBean signBean2 = getSignAt(1);
        SignBean signBean3 = getSignAt(2);
        SignBean signBean4 = getSignAt(3);
        SignBean signBean5 = getSignAt(4);
        SignBean signBean6 = getSignAt(5);
        SignBean signBean7 = getSignAt(6);
        if (signBean1 != null) {
            bindSignItem(card1Image, successImage1, icon1Image, day1, value1, signBean1);
        }
        if (signBean2 != null) {
            bindSignItem(card2Image, successImage2, icon2Image, day2, value2, signBean2);
        }
        if (signBean3 != null) {
            bindSignItem(card3Image, successImage3, icon3Image, day3, value3, signBean3);
        }
        if (signBean4 != null) {
            bindSignItem(card4Image, successImage4, icon4Image, day4, value4, signBean4);
        }
        if (signBean5 != null) {
            bindSignItem(card5Image, successImage5, icon5Image, day5, value5, signBean5);
        }
        if (signBean6 != null) {
            bindSignItem(card6Image, successImage6, icon6Image, day6, value6, signBean6);
        }
        if (signBean7 != null) {
            bindSignItem(card7Image, successImage7, icon7Image, day7, value7, signBean7);
        }
    }

    public boolean isSigned() {
        return signConfig != null && signConfig.isSign;
    }

    public boolean isConfigEmpty() {
        return signConfig == null || signConfig.signList == null;
    }

    /**
     * Updates only local state after a sign succeeds: sets isSign and the signed flag of the first
     * entry marked as today, then redraws without rerunning updateSignStates. With no entry marked
     * as today, only isSign changes.
     */
    public void markSigned() {
        if (signConfig == null || signConfig.signList == null) {
            return;
        }
        signConfig.isSign = true;
        for (SignBean signBean : signConfig.signList) {
            if (signBean.mIsDay) {
                signBean.mIsSign = true;
                break;
            }
        }
        bindAllItems();
    }

    /**
     * Returns the signDay field of the entry flagged as today, not the config's signDay, and falls
     * back to 1 when there is no config, no list or no flagged entry.
     */
    public int getDay() {
        if (signConfig != null && signConfig.signList != null) {
            for (SignBean signBean : signConfig.signList) {
                if (signBean.mIsDay) {
                    return signBean.signDay;
                }
            }
        }
        return 1;
    }


    @Override
    public void onClick(View v) {
        // Layouts si_layout1 to si_layout7 map to positions 1 to 7; other ids and a missing
        // listener do nothing.
        int i = v.getId();
        if (i == R.id.si_layout1) {
            if (signItemClickListener != null) {
                signItemClickListener.onSignItemClick(1);
            }

        } else if (i == R.id.si_layout2) {
            if (signItemClickListener != null) {
                signItemClickListener.onSignItemClick(2);
            }
        } else if (i == R.id.si_layout3) {
            if (signItemClickListener != null) {
                signItemClickListener.onSignItemClick(3);
            }
        } else if (i == R.id.si_layout4) {
            if (signItemClickListener != null) {
                signItemClickListener.onSignItemClick(4);
            }
        } else if (i == R.id.si_layout5) {
            if (signItemClickListener != null) {
                signItemClickListener.onSignItemClick(5);
            }
        } else if (i == R.id.si_layout6) {
            if (signItemClickListener != null) {
                signItemClickListener.onSignItemClick(6);
            }
        } else if (i == R.id.si_layout7) {
            if (signItemClickListener != null) {
                signItemClickListener.onSignItemClick(7);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // Every slot view and click target is looked up here, so the layout must contain all these
        // ids; setSignConfig or markSigned called before this point would bind null views.
        super.onFinishInflate();
        signTip = findViewById(R.id.si_tip);

        day1 = findViewById(R.id.si_day1);
        card1Image = findViewById(R.id.si_card1);
        successImage1 = findViewById(R.id.si_suc1);
        value1 = findViewById(R.id.si_value1);
        icon1Image = findViewById(R.id.si_icon1);

        day2 = findViewById(R.id.si_day2);
        card2Image = findViewById(R.id.si_card2);
        successImage2 = findViewById(R.id.si_suc2);
        value2 = findViewById(R.id.si_value2);
        icon2Image = findViewById(R.id.si_icon2);

        day3 = findViewById(R.id.si_day3);
        card3Image = findViewById(R.id.si_card3);
        successImage3 = findViewById(R.id.si_suc3);
        value3 = findViewById(R.id.si_value3);
        icon3Image = findViewById(R.id.si_icon3);

        day4 = findViewById(R.id.si_day4);
        card4Image = findViewById(R.id.si_card4);
        successImage4 = findViewById(R.id.si_suc4);
        value4 = findViewById(R.id.si_value4);
        icon4Image = findViewById(R.id.si_icon4);

        day5 = findViewById(R.id.si_day5);
        card5Image = findViewById(R.id.si_card5);
        successImage5 = findViewById(R.id.si_suc5);
        value5 = findViewById(R.id.si_value5);
        icon5Image = findViewById(R.id.si_icon5);

        day6 = findViewById(R.id.si_day6);
        card6Image = findViewById(R.id.si_card6);
        successImage6 = findViewById(R.id.si_suc6);
        value6 = findViewById(R.id.si_value6);
        icon6Image = findViewById(R.id.si_icon6);

        day7 = findViewById(R.id.si_day7);
        card7Image = findViewById(R.id.si_card7);
        successImage7 = findViewById(R.id.si_suc7);
        value7 = findViewById(R.id.si_value7);
        icon7Image = findViewById(R.id.si_icon7);

        // The slot containers, not the individual images, receive clicks, and all of them are
        // routed to this view's onClick.
        findViewById(R.id.si_layout1).setOnClickListener(this);
        findViewById(R.id.si_layout2).setOnClickListener(this);
        findViewById(R.id.si_layout3).setOnClickListener(this);
        findViewById(R.id.si_layout4).setOnClickListener(this);
        findViewById(R.id.si_layout5).setOnClickListener(this);
        findViewById(R.id.si_layout6).setOnClickListener(this);
        findViewById(R.id.si_layout7).setOnClickListener(this);
    }

    public OnSignItemClickListener signItemClickListener;

    public void setOnSignItemClickListener(OnSignItemClickListener signItemClickListener) {
        this.signItemClickListener = signItemClickListener;
    }

    /**
     * A null config or list is still stored, which makes isConfigEmpty true, but the slots keep
     * whatever they last showed. updateSignStates must run before bindAllItems because binding
     * reads the flags it sets.
     */
    public void setSignConfig(SignBaseBean signConfig) {
        this.signConfig = signConfig;
        if (signConfig != null && signConfig.signList != null) {
            updateSignStates();
            bindAllItems();
        }
    }

    /**
     * Implemented by the host, WelfareFragment here, which decides whether a tapped day may be
     * signed.
     */
    public interface OnSignItemClickListener {
        /**
         * @param position 点击位置 1 - 7
         */
        void onSignItemClick(int position);
    }
}
