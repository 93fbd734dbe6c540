/*
 * Static helpers for the login screens: a click debounce, clipboard copy, recursive delete, dialog
 * dismissal, dp conversion and the soft keyboard. Only isFastClick keeps state, in the static
 * lastClickTime that every caller in the process shares, so a click on one screen can block a
 * click on another within the interval.
 */
package app.util2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

public class LoginUtils {

    public static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starts at minus the interval so the first click always passes: elapsedRealtime is at least
     * 0, so elapsed is at least 500.
     */
    public static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * True for a click within MIN_CLICK_INTERVAL ms after the last one let through. A clock that
     * stood still or went back (a paused or restarted test clock) lets the click through.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // Only a click that passes moves lastClickTime. Example: clicks at 1000, 1300 and 1600 ms;
        // 1300 is blocked (300 elapsed) and 1600 passes, being 600 after 1000.
        if (elapsed > 0 && elapsed < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) return;
        // listFiles gives null for a plain file, so the loop runs only for a folder; children go
        // first because a folder must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Closes the dialog fragments the activity shows.
     */
    public static void dismissDialogs(Activity activity) {
        // Only a FragmentActivity has the support fragment manager; any other activity is left as
        // it is.
        if (!(activity instanceof FragmentActivity)) return;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public static float dp2px(Context context, float dp) {
        // Example: 16 dp at density 3.0 gives 48.0 px, not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setKeyboardShown(View view, boolean shown) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (shown) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
