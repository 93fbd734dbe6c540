/*
 * Supplies the image picker with its app-specific behaviour. Glide loads the thumbnails and
 * previews. A fixed UI config sets dark backgrounds and tints the grid cells. Toasts and progress
 * dialogs carry the picker's messages. The picker calls these hooks itself, and the class keeps no
 * state, so each call stands alone. Most intercept hooks return false and leave the picker's
 * default flow in place; the camera hook instead starts the capture through the executor it is
 * given and reports the click as handled.
 */
package com.mall.ddbox.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;

import com.bumptech.glide.load.DecodeFormat;
import com.mall.ddbox.R;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXItemView;

import com.bumptech.glide.Glide;

import com.ypx.imagepicker.utils.PViewSizeUtils;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import toast.ToastUtils;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;

public class WeChatPresenter implements IPickerPresenter {

    /**
     * Prefers the item's content Uri over its file path, so items known only by path still load.
     * Animated items decode as RGB_565 at the requested width to keep frames small. Still images
     * decode as ARGB_8888 at original size, and centerCrop then fills the target. The view must be
     * an ImageView or the cast throws.
     */
    @Override
    public void displayImage(View view, ImageItem item, int width, boolean gif) {
        Glide.with(view.getContext())
                .load(item.getUri()!=null?item.getUri():item.path)
                .apply(new RequestOptions()
                        .format(gif ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888))
                .override(!gif ? Target.SIZE_ORIGINAL : width)
                .centerCrop()
                .into((ImageView) view);
    }

    /**
     * Returning false lets the picker finish the selection itself instead of handing the list to
     * custom code.
     */
    @Override
    public boolean interceptPickerCompleteClick(
            Activity activity, ArrayList<ImageItem> selectList, BaseSelectConfig config) {
        return false;
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        uiConfig.setThemeColor(Color.parseColor("#09C768"));
        uiConfig.setShowStatusBar(true);
        uiConfig.setPickerBackgroundColor(Color.BLACK);
        uiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"));
        uiConfig.setSingleCropBackgroundColor(Color.BLACK);
        uiConfig.setPreviewBackgroundColor(Color.BLACK);
        uiConfig.setFolderListOpenDirection(2);
        // The margin starts at 0 and is replaced by 100 dp only when a context is there to convert
        // dp to pixels, so a null context keeps 0.
        uiConfig.setFolderListOpenMaxMargin(0);
        uiConfig.setCropViewBackgroundColor(Color.BLACK);
        if (context != null)
        uiConfig.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context,100F));
        // Every factory method except getItemView returns the library's default view; only the
        // grid item is changed.
        uiConfig.setPickerUiProvider(new PickerUiProvider() {

            @Override
            public PickerControllerView getTitleBar(Context context) {
                //选择器顶部栏
                return super.getTitleBar(context);
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                //原图选择底部栏
                return super.getBottomBar(context);
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
                // 裁剪控制器
                return super.getSingleCropControllerView(context);
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                // 预览控制器
                return super.getPreviewControllerView(context);
            }

            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
                // 文件夹item
                return super.getFolderItemView(context);
            }

            @Override
            public PickerItemView getItemView(Context context) {
                //图片列表Item
                WXItemView itemView = (WXItemView) super.getItemView(context);
                itemView.setBackgroundColor(Color.parseColor("#303030"));
                return itemView;
            }
        });
        return uiConfig;
    }

    @Override
    public void tip(Context context, String tip) {
        // Toast 提示 tip
        if (context == null) return;
        // With a null context the tip is dropped; otherwise the shared ToastUtils instance shows
        // it, and the context is not used further.
        ToastUtils.getInstance().show(tip);
    }

    @Override
    public DialogInterface showProgressDialog(
            @Nullable Activity activity, ProgressSceneEnum scene) {
        // 栓塞式进度弹窗
        String cuttingText = activity!=null?activity.getString(R.string.picker_cutting):"";
        String loadingText = activity!=null?activity.getString(R.string.picker_loading):"";
        // The crop scene shows the cutting text; every other scene shows the loading text. With no
        // activity there is nothing to show the dialog on, so none is made.
        return activity!=null?ProgressDialog.show(activity, null, scene == ProgressSceneEnum.crop?cuttingText:loadingText):null;
    }

    /**
     * False leaves cancelling to the picker, so the selection screen closes as usual.
     */
    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectList) {
        // 拦截选择器取消
        return false;
    }

    @Override
    public boolean interceptCameraClick(@Nullable Activity activity, ICameraExecutor callback) {
        // 拦截相机按钮点击事件，如果是，请自行处理相机，并返回true
        callback.takePhoto();
        // The capture is started here through the picker's own executor, and true tells the picker
        // the click is already dealt with.
        return true;
    }

    /**
     * False keeps the picker's default reaction to taps on an item or its checkbox; the reload
     * callback is not used.
     */
    @Override
    public boolean interceptItemClick(@Nullable Activity activity,
                                      ImageItem item,
                                      ArrayList<ImageItem> index,
                                      ArrayList<ImageItem> selectList,
                                      BaseSelectConfig config,
                                      PickerItemAdapter adapter,
                                      boolean isClickCheckBox,
                                      @Nullable IReloadExecutor callback) {
        // 拦截Item点击事件
        return false;
    }

    /**
     * The limit is turned into text and put into the picker_select_most format string, so a
     * maxCount of 9 passes "9", and the message goes out through tip.
     */
    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // 超出最大选择数量提示
        tip(context,String.format(context.getString(R.string.picker_select_most),String.valueOf(maxCount)));
    }
}
