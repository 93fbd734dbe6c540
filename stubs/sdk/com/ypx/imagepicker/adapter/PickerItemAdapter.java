// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// the picker grid's adapter, handed to the presenter's item hook.
package com.ypx.imagepicker.adapter;

public class PickerItemAdapter {
}
