/*
 * When the given view is a CoordinatorLayout, turns off nested scrolling on the refresh layout and
 * reports offset changes of each AppBarLayout child to the listener as two flags: fully expanded
 * and fully collapsed. Other views are ignored, and any error during setup is printed, not thrown.
 */
package app.appbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

/**
 * 监听头部是否折叠完.
 */
public class AppBarHelper {

    public static void attachOffsetListener(View view, RefreshKernel scrollHost, final CoordinatorLayoutListener listener) {
        try {
            if (view instanceof CoordinatorLayout) {
                scrollHost.getRefreshLayout().setEnableNestedScroll(false);
                ViewGroup group = (ViewGroup) view;
                // Children are scanned from last to first, and every AppBarLayout found gets its
                // own listener.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View v = group.getChildAt(i);
                    if (v instanceof AppBarLayout) {
                        ((AppBarLayout) v).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // The offset runs from 0 when expanded to minus the scroll range
                                // when collapsed. With a range of 300, offset 0 gives (true,
                                // false), -300 gives (false, true) and -120 gives (false, false).
                                // A range of 0 at offset 0 gives (true, true).
                                int totalScrollRange = appBarLayout.getTotalScrollRange();
                                listener.onCoordinatorUpdate(verticalOffset >= 0, totalScrollRange + verticalOffset <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
