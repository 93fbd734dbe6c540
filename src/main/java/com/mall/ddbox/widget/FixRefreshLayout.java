package com.mall.ddbox.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The screens' pull-to-refresh / load-more container.
 */
public class FixRefreshLayout extends SmartRefreshLayout {
    public FixRefreshLayout(Context context) {
        super(context);
    }

    public FixRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
