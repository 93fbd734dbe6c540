/*
 * Helpers for screens drawn under the status bar: one makes the bar transparent and the other
 * pushes a top bar's content below it. Call setTitleBarPadding only once per view, because each
 * call adds the status bar height again.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import app.util.StatusBarUtils;

/**
 * Screens draw under a transparent status bar, and their top bar is pushed down below it.
 */
public class ActivityUtils {

    public static void initStatusBar(Activity activity) {
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed.
     */
    public static void setTitleBarPadding(Context context, View view) {
        if (view == null) return;
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A fixed height grows too, so the extra padding does not squeeze the content.
        // MATCH_PARENT and WRAP_CONTENT are negative, so those views get the padding alone. For
        // example, a 48px bar under a 24px status bar becomes 72px tall with 24px more top
        // padding.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
