// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// its size helper.
package com.ypx.imagepicker.utils;

import android.content.Context;

public class PViewSizeUtils {

    /** dp in pixels. */
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
