/*
 * Builds the tab row of SlidingPageLayout from TitleBeans: setTabs keeps the beans and passes
 * their titles on, so bean index and tab index match. getCurrentTabBean maps the current tab back
 * to its bean.
 */
package com.mall.ddbox.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.mall.ddbox.bean.base.TitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab row whose tabs are TitleBeans (their mTitle shown).
 */
public class SlidingNvBeanTabLayout extends SlidingPageLayout {
    private List<TitleBean> tabs = new ArrayList<>();

    public SlidingNvBeanTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabs(List<TitleBean> list) {
        // Keeps the caller's list itself, not a copy; it must hold the same items in the same
        // order as the tabs shown.
        tabs = list;
        List<String> titles = new ArrayList<>();
        for (TitleBean bean : list) {
            titles.add(bean.mTitle);
        }
        setTitles(titles);
    }

    /**
     * The bean of the current tab, null when there are no tabs.
     */
    public TitleBean getCurrentTabBean() {
        // With no tabs the current tab is 0, which is not below 0, so this returns null.
        return getCurrentTab() < tabs.size() ? tabs.get(getCurrentTab()) : null;
    }
}
