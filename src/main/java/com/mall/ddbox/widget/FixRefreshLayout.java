/*
 * Installs the library's classic header and footer in both constructors, so a layout created from
 * XML or from code gets the same refresh and load-more indicators without further setup.
 */
package com.mall.ddbox.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The screens' pull-to-refresh / load-more container, with the classic header and footer.
 */
public class FixRefreshLayout extends SmartRefreshLayout {
    public FixRefreshLayout(Context context) {
        // Delegates with null attributes so that the header and footer setup lives in one
        // constructor.
        this(context, null);
    }

    public FixRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }
}
