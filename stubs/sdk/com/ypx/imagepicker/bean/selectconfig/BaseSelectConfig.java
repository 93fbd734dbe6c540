// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// the selection settings handed to the presenter's hooks.
package com.ypx.imagepicker.bean.selectconfig;

public class BaseSelectConfig {
}
