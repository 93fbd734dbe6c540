/*
 * Shows the signed-in user's avatar and nickname and lets them change either, log out, or open the
 * account-cancellation page. A tap on the avatar row opens an image picker with a circular 1:1
 * crop. The crop is compressed and handed to the presenter, which answers through onAvatarChanged.
 * A tap on the nickname row starts SettingNameActivity for a result, and the returned nickname
 * comes back through onActivityResult. Both values are saved under the preference keys
 * "user_key_userpic" and "user_key_nickname", which initView reads to fill the screen, and each
 * change is broadcast as a UserInfoEvent.
 */
package com.mall.ddbox.ui.me.setting.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.ui.me.setting.name.SettingNameActivity;
import com.mall.ddbox.ui.web.WebActivity;
import com.mall.ddbox.utils.WeChatPresenter;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mall.ddbox.widget.RefreshView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import setting.SettingContract;
import setting.SettingPresenter;

import java.io.File;
import java.util.ArrayList;

import event.LogoutEvent;
import event.UserInfoEvent;

import config.ApiConfig;

import fileutil.CacheUtils;
import fileutil.PathUtils;

import org.greenrobot.eventbus.EventBus;

import titlebar.TitleBar;

import compress.CompressListener;
import compress.ImageCompressor;

import app.util2.ActivityUtils;
import app.util2.ImageLoader;
import app.util2.LoginUtils;
import app.util2.PreferenceUtils;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.SettingView, View.OnClickListener {

    /**
     * Avatar and nickname views are assigned in initView and updated again after each successful
     * change.
     */
    public CircleImageView headView;
    public RefreshView nameView;

    //上传头像
    private void uploadAvatar(String imgPath) {
        // The picked file is passed through ImageCompressor with ignoreBy(200) before upload, and
        // the loading indicator is shown as soon as compression starts.
        ImageCompressor.with(this)
                .ignoreBy(200)
                .load(imgPath)
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        presenter.uploadAvatar(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When compression fails, the original picked file is uploaded instead, so
                        // a compression error does not stop the avatar change.
                        presenter.uploadAvatar(new File(imgPath));
                    }
                }).launch();
    }

    @Override
    public void onAvatarChanged(String avatar) {
        // Saving the new avatar means the next initView shows it without another request.
        PreferenceUtils.putString("user_key_userpic", avatar);
        ImageLoader.load(headView, avatar, R.mipmap.user_head, R.mipmap.user_head);
        // Event type 2 carries the avatar; onActivityResult posts type 1 with the nickname.
        EventBus.getDefault().post(new UserInfoEvent(2, avatar));
    }

    @Override
    public void initPresenter() {
        presenter = new SettingPresenter();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, "设置");

        headView = findViewById(R.id.civ_head);
        nameView = findViewById(R.id.tv_name);
        findViewById(R.id.ll_head).setOnClickListener(this);
        findViewById(R.id.ll_name).setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);
        findViewById(R.id.tv_out).setOnClickListener(this);

        //填充数据
        nameView.setTextValue(PreferenceUtils.getString("user_key_nickname"));
        ImageLoader.load(headView, PreferenceUtils.getString("user_key_userpic"), R.mipmap.user_head, R.mipmap.user_head);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the name screen closes without calling setResult, for example on back,
        // so nothing changes.
        if (data == null) {
            return;
        }
        // 10086 is the result code SettingNameActivity sets in onNameUpdated together with the
        // "nickName" extra.
        if (resultCode == 10086) {
            if (!data.hasExtra("nickName")) {
                return;
            }
            String nickName = data.getStringExtra("nickName");
            if (TextUtils.isEmpty(nickName)) {
                return;
            }
            nameView.setTextValue(nickName);
            PreferenceUtils.putString("user_key_nickname", nickName);
            EventBus.getDefault().post(new UserInfoEvent(1, nickName));
        }
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_out) {
            // Logout is only announced over EventBus; this screen then closes itself.
            EventBus.getDefault().post(new LogoutEvent(true));
            finish();
        } else if (i == R.id.ll_head) {
            pickImage();
        } else if (i == R.id.ll_name) {
            Intent intent = new Intent(SettingActivity.this, SettingNameActivity.class);
            startActivityForResult(intent, 10086);
        } else if (i == R.id.ll_logout) {
            //注销账户
            Intent intent = new Intent(SettingActivity.this, WebActivity.class);
            intent.putExtra("title", "注销账户");
            intent.putExtra("url", ApiConfig.logoutUrl);
            intent.putExtra("showTitle", false);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Each folder is deleted in turn. An exception stops the remaining deletes but is caught,
        // so super.onDestroy still runs.
        try {
            // The picked, compressed and external cache folders are cleared before super.
            // Exceptions are swallowed so super.onDestroy always runs.
            LoginUtils.delete(PathUtils.getCacheDir(this));
            LoginUtils.delete(ImageCompressor.getCacheDir(this));
            LoginUtils.delete(CacheUtils.getCacheDir(this));
        } catch (Exception e) {
        }


        super.onDestroy();
    }

    //选择图片
    public void pickImage() {
        // The picker offers still images only, with GIF and the listed video types filtered out,
        // shows a camera entry, and crops to a circle at a 1:1 ratio without saving the crop to
        // DCIM.
        ImagePicker.withMulti(new WeChatPresenter())
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF, MimeType.MP4, MimeType.QUICKTIME, MimeType.THREEGPP2, MimeType.MKV, MimeType.WEBM, MimeType.TS, MimeType.AVI)
                .cropSaveInDCIM(false)
                .showCamera(true)
                .setCropRatio(1, 1)
                .cropRectMinMargin(50)
                .cropAsCircle()
                .cropStyle(1)
                .cropGapBackgroundColor(Color.TRANSPARENT)
                .crop(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Only the first item's crop output path is uploaded.
                        startHeadUpload(SettingActivity.this, items.get(0).getCropUrl());
                    }
                });
    }

    /**
     * Static entry point that lets the anonymous pick listener reach the private uploadAvatar on
     * the given activity.
     */
    public static void startHeadUpload(SettingActivity activity, String imgPath) {
        activity.uploadAvatar(imgPath);
    }
}
