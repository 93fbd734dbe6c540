// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// the picker's colours and views.
package com.ypx.imagepicker.views;

/**
 * The system picker the builder opens reads none of these values; the library colours its own
 * pages with them.
 */
public class PickerUiConfig {
    public int themeColor, pickerBackgroundColor, statusBarColor, singleCropBackgroundColor, previewBackgroundColor;
    public int cropViewBackgroundColor, folderListOpenDirection, folderListOpenMaxMargin;
    public boolean showStatusBar;
    public PickerUiProvider pickerUiProvider = new PickerUiProvider();

    public void setThemeColor(int color) {
        themeColor = color;
    }

    public void setShowStatusBar(boolean show) {
        showStatusBar = show;
    }

    public void setPickerBackgroundColor(int color) {
        pickerBackgroundColor = color;
    }

    public void setStatusBarColor(int color) {
        statusBarColor = color;
    }

    public void setSingleCropBackgroundColor(int color) {
        singleCropBackgroundColor = color;
    }

    public void setPreviewBackgroundColor(int color) {
        previewBackgroundColor = color;
    }

    public void setFolderListOpenDirection(int direction) {
        folderListOpenDirection = direction;
    }

    public void setFolderListOpenMaxMargin(int margin) {
        folderListOpenMaxMargin = margin;
    }

    public void setCropViewBackgroundColor(int color) {
        cropViewBackgroundColor = color;
    }

    public void setPickerUiProvider(PickerUiProvider provider) {
        pickerUiProvider = provider;
    }
}
