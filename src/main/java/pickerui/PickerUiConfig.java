package pickerui;

/**
 * The image picker's colours, folder-list placement and style, as utils.WeChatPresenter sets them.
 */
public class PickerUiConfig {

    private int themeColor, pickerBackgroundColor, statusBarColor, singleCropBackgroundColor;
    private int previewBackgroundColor, cropViewBackgroundColor, folderListOpenDirection, folderListOpenMaxMargin;
    private boolean showStatusBar;
    private PickerStyle pickerStyle = new PickerStyle();

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public void setPickerBackgroundColor(int pickerBackgroundColor) {
        this.pickerBackgroundColor = pickerBackgroundColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setSingleCropBackgroundColor(int singleCropBackgroundColor) {
        this.singleCropBackgroundColor = singleCropBackgroundColor;
    }

    public void setPreviewBackgroundColor(int previewBackgroundColor) {
        this.previewBackgroundColor = previewBackgroundColor;
    }

    public void setFolderListOpenDirection(int folderListOpenDirection) {
        this.folderListOpenDirection = folderListOpenDirection;
    }

    public void setFolderListOpenMaxMargin(int folderListOpenMaxMargin) {
        this.folderListOpenMaxMargin = folderListOpenMaxMargin;
    }

    public void setCropViewBackgroundColor(int cropViewBackgroundColor) {
        this.cropViewBackgroundColor = cropViewBackgroundColor;
    }

    public void setPickerStyle(PickerStyle pickerStyle) {
        this.pickerStyle = pickerStyle;
    }
}
