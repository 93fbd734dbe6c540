// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// what a progress dialog waits for.
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum {
    crop
}
