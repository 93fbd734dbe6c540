// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// the grid item of the RedBook-like style.
package com.ypx.imagepicker.views.redbook;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerItemView;

public class RedBookItemView extends PickerItemView {
    public RedBookItemView(Context context) {
        super(context);
    }
}
