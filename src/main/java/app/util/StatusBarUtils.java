/*
 * Colors the status bar. It lets the window draw behind the bar, sets the window's bar color where
 * the platform allows, and places a colored view of status-bar height at the top of the content
 * view. applyStatusBarColor drives both steps and reuses an earlier tint view when one fits.
 * getStatusBarHeight supplies the height both for sizing that view and for recognising it.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.mall.ddbox.R;

public class StatusBarUtils {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static View applyStatusBarColor(Activity activity, int color) {
        int defColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        // When the requested color equals colorPrimary, the window bar goes transparent, yet the
        // tint view below still takes the requested color.
        if (defColor == color) {
            setStatusBarColor(activity, Color.TRANSPARENT);
        } else {
            setStatusBarColor(activity, color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = (ViewGroup) activity.findViewById(
                    android.R.id.content);
            // A first child whose measured height equals the status bar height is taken as an
            // earlier tint view, so it is recolored instead of another being added.
            View statusBarTintView = contentView.getChildAt(0);
            if (statusBarTintView != null && statusBarTintView.getMeasuredHeight() == StatusBarUtils.getStatusBarHeight(activity)) {
                statusBarTintView.setBackgroundColor(color);
                return statusBarTintView;
            }
            statusBarTintView = new View(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity));
            // A newly added view takes color, as a reused one does.
            statusBarTintView.setBackgroundColor(color);

            contentView.addView(statusBarTintView, lp);
            return statusBarTintView;
        }
        // Below KitKat nothing is tinted and null is returned.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These layout flags let content extend under the status bar, which is why a tint view
            // of bar height covers that area.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and newer, ROMs flagged by DeviceRomChecker get a translucent bar
                // and others let the window draw the bar background, and then the color is set.
                // KitKat has no color call and only gets a translucent bar.
                if (DeviceRomChecker.isSpecialRom()) {
                    activity.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    activity.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                activity.getWindow().setStatusBarColor(color);
            } else {
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the system dimen is absent, so the height then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
