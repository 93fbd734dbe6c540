// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// the folder item of the WeChat-like style.
package com.ypx.imagepicker.views.wx;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerFolderItemView;

public class WXFolderItemView extends PickerFolderItemView {
    /**
     * Colours are only stored; the library paints its folder row with them.
     */
    public int indicatorColor, nameTextColor, countTextColor, dividerColor;

    public WXFolderItemView(Context context) {
        super(context);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setNameTextColor(int color) {
        nameTextColor = color;
    }

    public void setCountTextColor(int color) {
        countTextColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }
}
