/*
 * Builds one TextView tab per title in a horizontal LinearLayout and paints the current tab's
 * underline in onDraw. currentTab is the single shared state: tab taps, setCurrentTab and page
 * swipes all write it, and updateTabs then refreshes the selected state and redraws. setViewPager
 * installs a pager adapter over fixed views and keeps the tabs in step with swipes.
 */
package com.mall.ddbox.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mall.ddbox.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row of title tabs with a line under the current one. Bound to a ViewPager by setViewPager, it
 * shows the given page views and moves the pager with the tabs. The listener hears taps on a tab
 * other than the current one.
 */
public class SlidingPageLayout extends HorizontalScrollView {

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final ColorStateList textColors;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the container fill the width when the tabs fit, so their weight of 1 spreads them
        // evenly.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the view skips onDraw and the underline never appears.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int selected = ContextCompat.getColor(context, R.color.color_1B1B1B);
        // The selected state comes first because the first matching state wins; the empty set is
        // the fallback for unselected tabs.
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selected, ContextCompat.getColor(context, R.color.color_878787)});
        indicatorPaint.setColor(selected);
    }

    public void setViewPager(ViewPager pager, String[] titles, final ArrayList<View> pages) {
        viewPager = pager;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same View object is added each time, so a page keeps its state when the
                // pager destroys and recreates it.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Swipes move the tabs but never call the OnTabSelectListener, which hears only taps.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabs();
            }
        });
        // setTitles sets currentTab to 0.
        setTitles(Arrays.asList(titles));
    }

    protected void setTitles(List<String> titles) {
        tabsContainer.removeAllViews();
        // 15dp of side padding: at density 2 this is 30 pixels.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(textColors);
            final int position = i;
            tab.setOnClickListener(v -> {
                // A tap on the tab already current does nothing and reports nothing.
                if (position != currentTab) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Any new set of titles starts with the first tab selected.
        currentTab = 0;
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null) {
            // The pager then reports onPageSelected, which sets currentTab to the same value
            // again.
            viewPager.setCurrentItem(position);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The selected state switches the text to the selected colour of textColors.
            tabsContainer.getChildAt(i).setSelected(i == currentTab);
        }
        // Redraws so onDraw moves the underline under the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when there are no tabs or the index is out of range, and then no
        // line is drawn.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            float height = 3 * getResources().getDisplayMetrics().density;
            // A quarter of the width is cut from each side: on a 200-pixel tab the 3dp line runs
            // from left + 50 to right - 50.
            float inset = tab.getWidth() / 4f;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - height, tab.getRight() - inset, getHeight(), indicatorPaint);
        }
    }
}
