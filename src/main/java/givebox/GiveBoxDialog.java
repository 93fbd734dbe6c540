/*
 * Bottom sheet that lets a user gift a blind box to another user. showGiveBox fills it, the plus
 * and minus buttons adjust the count within limits, and the give button asks GiveBoxPresenter for
 * a share token once the agreement box is ticked. The presenter hands the token back through
 * shareToken, which builds a WeChat link through JShare; a completed share toasts and closes the
 * dialog. The presenter is created in initView and destroyed by every dismiss.
 */
package givebox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.widget.AgreementTextView;
import com.mall.ddbox.widget.RefreshView;

import java.util.HashMap;

import app.base.BaseDialog;
import config.ApiConfig;
import app.util2.DecimalUtils;
import app.util2.ImageLoader;
import app.util2.Logger;
import java.net.URLEncoder;

/**
 * 功能描述: 赠送盲盒
 */
public class GiveBoxDialog extends BaseDialog<GiveBoxPresenter> implements GiveBoxContract.GiveBoxView, View.OnClickListener {

    public AppCompatImageView boxImage;
    public RefreshView titleView;
    public RefreshView describeView;
    public RefreshView moneyView;
    public RefreshView sizeView;
    public AppCompatImageView agreementCheck;
    /**
     * Values kept from showGiveBox: boxId and toUserId go to the give request, maxCount caps the
     * plus button, and title, desc and imageUrl feed the shared link.
     */
    public String boxId;
    public String toUserId;
    public String maxCount;
    public String title;
    public String desc;
    public String imageUrl;


    public GiveBoxDialog(@NonNull BaseActivity activity) {
        super(activity, R.style.bottom_theme);
    }


    /**
     * Builds the share link from SHARE_URL, with the token, image URL, description and title as
     * query parameters, and attaches a bundled image as thumbnail data.
     */
    private void shareToWechat(String token) {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(3);
        shareParams.setTitle(title);
        shareParams.setText(desc);
        // Each parameter is percent-encoded, so characters such as & or spaces in the title or
        // description cannot break the query string.
        shareParams.setUrl(ApiConfig.SHARE_URL + "?tokenCode=" + URLEncoder.encode(token) + "&imageUrl=" + Uri.encode(imageUrl) + "&desc=" + Uri.encode(desc) + "&title=" + Uri.encode(title));
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.we_boxs, null);
        shareParams.setImageData(bitmap);
        JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                Logger.logDebug("share", "===onComplete====" + (platform != null ? platform.getName() : ""));
                showToast(getString(R.string.give_me_share));
                dismiss();
            }

            // Errors and cancellations only log, so the dialog stays open and the user can press
            // give again.
            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                Logger.logDebug("share", "===onError====" + (error != null ? error.getMessage() : ""));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Logger.logDebug("share", "===onCancel====" + (platform != null ? platform.getName() : ""));
            }
        });
    }

    @Override
    public void initView() {
        presenter = new GiveBoxPresenter();
        presenter.attachView(this);
    }

    @Override
    public void shareToken(String token) {
        shareToWechat(token);
    }

    @Override
    public void dismiss() {
        // Every close also runs destroyPresenter, including the close after a successful share.
        super.dismiss();
        destroyPresenter();
    }

    /**
     * show() comes first because the dialog's onCreate, where the views are looked up, runs on the
     * first show; setting text before that would reach null view fields.
     */
    public void showGiveBox(String id, String toUser, String size, String money, String title, String desc, String imgUrl) {
        show();
        this.boxId = id;
        this.toUserId = toUser;
        this.maxCount = size;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imgUrl;
        titleView.setTextValue(title);
        describeView.setTextValue(desc);
        moneyView.setTextValue(money);
        ImageLoader.load(boxImage, imgUrl, R.mipmap.home_default, R.mipmap.home_default);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_agreement) {
            agreementCheck.setSelected(!agreementCheck.isSelected());
        } else if (id == R.id.iv_del) {
            // Minus keeps the count at one or more: from 3 it becomes 2 and is shown, but from 1
            // the result 0 is dropped and 1 stays; unparsable text counts as 0 and is left
            // unchanged.
            int size = DecimalUtils.parseIntOrDefault(sizeView.getTextNull(), 0);
            size--;
            if (size > 0) {
                sizeView.setTextValue(String.valueOf(size));
            }
        } else if (id == R.id.iv_add) {
            int size = DecimalUtils.parseIntOrDefault(sizeView.getTextNull(), 0);
            size++;
            // Plus stops at maxCount: with maxCount 5, a count of 4 becomes 5, but 5 stays; if
            // maxCount is not a number it parses as 0 and no increase is accepted.
            if (size <= DecimalUtils.parseIntOrDefault(maxCount, 0)) {
                sizeView.setTextValue(String.valueOf(size));
            }
        } else if (id == R.id.tv_give) {
            //赠送
            if (!agreementCheck.isSelected()) {
                showToast(getString(R.string.agreement_give1));
                return;
            }
            // The count is sent as the raw text of sizeView, and the reply arrives later through
            // shareToken.
            presenter.getGiveBox(boxId, toUserId, sizeView.getTextNull());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_give_box);
        Window window = getWindow();
        WindowManager.LayoutParams wp = window.getAttributes();
        wp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wp.gravity = Gravity.BOTTOM;
        window.setAttributes(wp);
        boxImage = findViewById(R.id.iv_box);
        titleView = findViewById(R.id.tv_title);
        describeView = findViewById(R.id.tv_describe);
        moneyView = findViewById(R.id.tv_money);
        sizeView = findViewById(R.id.tv_size);
        AgreementTextView agreement = findViewById(R.id.tv_agreement);
        agreementCheck = findViewById(R.id.iv_agreement);
        // The agreement starts ticked, so give works until the user unticks it.
        agreementCheck.setSelected(true);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_del).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);

        agreementCheck.setOnClickListener(this);
        findViewById(R.id.tv_give).setOnClickListener(this);
    }
}
