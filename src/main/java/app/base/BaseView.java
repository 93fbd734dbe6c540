package app.base;

/**
 * View的基类
 */
public interface BaseView{
    /**
     * 显示等待
     */
    void showLoading();

    /**
     * 隐藏等待
     */
    void hideLoading();

    /**
     * 显示Toast
     * @param stringRes
     */
    void showToastRes(int stringRes);

    /**
     * Unlike showToastRes, this takes literal text rather than a resource id.
     */
    void showToast(String string);
}
