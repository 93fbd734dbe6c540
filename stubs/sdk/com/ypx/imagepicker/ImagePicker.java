// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// the picker's entry point.
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {

    /**
     * A builder for picking or picking and cropping.
     */
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        // presenter is ignored here, unlike the library.
        return new MultiPickerBuilder();
    }
}
