// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// the title bar of the RedBook-like style.
package com.ypx.imagepicker.views.redbook;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerControllerView;

public class RedBookTitleBar extends PickerControllerView {
    public RedBookTitleBar(Context context) {
        super(context);
    }
}
