// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// the reload action handed to the presenter's item hook.
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
}
