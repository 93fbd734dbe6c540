// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// the camera action handed to the presenter's hook.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
    void takePhoto();
}
