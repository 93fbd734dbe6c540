/*
 * Collects a feedback message, a phone number and up to three images, then submits them through
 * the presenter and closes once it reports success. Each picked image is compressed, or sent as-is
 * if compression fails, and is then uploaded through the presenter. The paths it returns are added
 * to the adapter, which later joins them into one comma-separated string for submission. Cache
 * directories used by the picker, the compressor and the cache utility are deleted when the screen
 * is destroyed.
 */
package com.mall.ddbox.ui.me.feedback;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feedback.FeedbackContract;
import app.feedback.FeedbackPresenter;
import titlebar.TitleBar;
import app.util2.ActivityUtils;
import app.util2.StringUtils;
import app.util2.LoginUtils;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.utils.WeChatPresenter;
import com.mall.ddbox.widget.MyEditText;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import compress.CompressListener;
import compress.ImageCompressor;

import fileutil.CacheUtils;
import fileutil.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.FeedbackView, View.OnClickListener {

    public MyEditText contentEdit;
    public MyEditText phoneEdit;

    public FeedbackAdapter imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initPresenter() {
        presenter = new FeedbackPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.feedback));

        contentEdit = findViewById(R.id.et_content);
        phoneEdit = findViewById(R.id.et_phone);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(imageAdapter = new FeedbackAdapter());
        // The only child click the adapter registers is the delete icon, so any child click
        // removes that image from the list.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> imageAdapter.remove(position));

        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onFeedbackSuccess() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The guard covers both the add and submit buttons.
        if (LoginUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.iv_add) {
            // The limit is checked only when the picker is about to open; with two images shown
            // one more pick is allowed, and the third blocks further picks.
            if (imageAdapter.getDataSize() >= 3) {
                showToast("最多可提交三张图片");
                return;
            }
            pickImages();
        } else if (id == R.id.tv_submit) {
            String content = contentEdit.getTextString();
            String phone = phoneEdit.getTextString();
            // Length counts UTF-16 chars, so 14 characters are rejected and 15 pass.
            if (TextUtils.isEmpty(content) || content.length() < 15) {
                showToast("反馈内容不能小于15字");
                return;
            }
            if (!StringUtils.isPhone(phone)) {
                showToast("请输入正确的手机号");
                return;
            }
            // Empty when no image has been uploaded, otherwise paths separated by commas.
            String paths = imageAdapter.joinImagePaths();
            presenter.feedback(phone, content, paths);
        }
    }

    @Override
    public void onDestroy() {
        // Each deletion may throw; the catch makes sure super.onDestroy still runs, though a
        // failure skips the remaining deletions.
        try {
            LoginUtils.delete(PathUtils.getCacheDir(this));
            LoginUtils.delete(ImageCompressor.getCacheDir(this));
            LoginUtils.delete(CacheUtils.getCacheDir(this));
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * 上传图片成功
     *
     * @param images 图片路径列表
     */
    @Override
    public void onUploadSuccess(List<String> images) {
        // The flag is true only while the adapter holds no image, so the first upload starts the
        // list and later ones are passed with false.
        imageAdapter.notifyDataChanged(imageAdapter.getDataSize() <= 0, images);
    }

    /**
     * 图片选择器.
     */
    public void pickImages() {
        // Limited to still images with GIF and the listed video types excluded, with a camera
        // entry, and completing as soon as one image is chosen.
        ImagePicker.withMulti(new WeChatPresenter())
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF, MimeType.MP4, MimeType.QUICKTIME, MimeType.THREEGPP2, MimeType.MKV, MimeType.WEBM, MimeType.TS, MimeType.AVI)
                .showCamera(true)
                .setSinglePickWithAutoComplete(true)
                .pick(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Only the first picked item is used, which matches the single-pick mode
                        // set above.
                        ImageItem imageItem = items.get(0);
                        if (imageItem == null) {
                            return;
                        }

                        // A content URI is first resolved to a file path; the item's own path is
                        // used only when there is no URI.
                        if (imageItem.getUri() != null) {
                            startUpload(FeedbackActivity.this, PathUtils.getPath(FeedbackActivity.this, imageItem.getUri()));
                        } else {
                            startUpload(FeedbackActivity.this, imageItem.getPath());
                        }

                    }
                });
    }

    /**
     * 图片上传.
     *
     * @param path 图片路径
     */
    public static void startUpload(final FeedbackActivity activity, final String path) {
        // Static entry point that forwards to the instance's compress-and-upload step.
        activity.compressAndUpload(path);
    }

    /**
     * 压缩并上传图片.
     *
     * @param path 图片路径
     */
    private void compressAndUpload(final String path) {
        ImageCompressor.with(this)
                .ignoreBy(200)
                .load(path)
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        presenter.uploadFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the original file is uploaded, so the image is
                        // still sent uncompressed.
                        presenter.uploadFile(new File(path));
                    }

                })
                .launch();
    }
}
