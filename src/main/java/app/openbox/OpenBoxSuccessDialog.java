/*
 * Shows the commodity won from a box, with a rotating shine and a one-time sound, and can let the
 * user reset the result with a card. onCreate finds the views, starts the shine animation and
 * calls playSound. showSuccess fills the title and image and chooses between the reset row and the
 * alternate receive button. A reset click calls ResetPresenterImpl, whose showResult opens a fresh
 * success dialog and dismisses this one. Every dismiss releases the player, stops the animation,
 * posts an OpenBoxEvent and destroys the presenter.
 */
package app.openbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseDialog;
import app.util2.ImageLoader;
import app.util2.LoginUtils;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.audio.AudioAttributes;
import org.greenrobot.eventbus.EventBus;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import event.OpenBoxEvent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.ResetDownTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class OpenBoxSuccessDialog extends BaseDialog<ResetPresenterImpl> implements ResetContract.ResetView, View.OnClickListener {
    public String cardId;
    /**
     * Null until playSound builds it and again after releasePlayer, which checks it before
     * releasing.
     */
    @Nullable
    public SimpleExoPlayer soundPlayer;
    public RefreshView titleView;
    public RoundedImageView imageView;
    public View receiveButton;
    public View receiveAltButton;
    public View shineView;
    public ResetDownTextView resetView;
    public View resetLayout;
    public String orderId;
    public String openId;
    public String boxId;

    public OpenBoxSuccessDialog(@NonNull BaseActivity context) {
        super(context, R.style.center_dialog);
    }

    /**
     * 停止扇形光环旋转
     */
    private void stopShine() {
        try {
            if (shineView != null) {
                // Failures are printed and ignored so that dismissal continues.
                shineView.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        try {
            if (soundPlayer != null) {
                soundPlayer.release();
                soundPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted on each release, even when no player was ever built, so listeners hear it once
        // per dismissal.
        EventBus.getDefault().post(new OpenBoxEvent());
    }

    private void playSound() {
        try {
            DefaultTrackSelector trackSelector =new DefaultTrackSelector(activity);
            // Passing true with the attributes asks ExoPlayer to manage audio focus for the sound.
            soundPlayer = new SimpleExoPlayer.Builder(activity)
                    .setTrackSelector(trackSelector)
                    .setAudioAttributes(AudioAttributes.DEFAULT,true)
                    .build();
            soundPlayer.addAnalyticsListener(new EventLogger(trackSelector));
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(activity);
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(defaultDataSourceFactory);
            MediaItem mediaItem = MediaItem.fromUri("file:///android_asset/box_sound.mp3");
            ProgressiveMediaSource mediaSource = factory.createMediaSource(mediaItem);
            // A loop count of 1 plays the clip a single time.
            LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSource,1);
            soundPlayer.setMediaSource(loopingMediaSource);
            soundPlayer.prepare();
            soundPlayer.setPlayWhenReady(true);

        } catch (Exception e) {
            // Any failure while building or starting the player is only printed, so the dialog
            // still shows without sound.
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        presenter = new ResetPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void dismiss() {
        //释放资源
        releasePlayer();
        //停止扇形光环旋转
        stopShine();
        // Player and animation are stopped before the window goes away; destroyPresenter then runs on
        // every dismissal.
        super.dismiss();
        destroyPresenter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_receive || id == R.id.tv_receive1) {
            dismiss();
        } else if (id == R.id.rdt_reset) {
            // Reuses the ids captured in showSuccess; the request is skipped whenever isFastClick
            // returns true.
            if (!LoginUtils.isFastClick()){
                presenter.getOpenBoxReset(boxId, cardId, orderId, openId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_single_box_suc);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);

        titleView = findViewById(R.id.tv_title);
        imageView = findViewById(R.id.iv_image);
        receiveButton = findViewById(R.id.tv_receive);
        receiveAltButton = findViewById(R.id.tv_receive1);
        resetView = findViewById(R.id.rdt_reset);
        resetLayout = findViewById(R.id.ll_reset);
        resetView.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
        receiveAltButton.setOnClickListener(this);
        //开启光环旋转
        shineView = findViewById(R.id.iv_bg);
        shineView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_shine));
        //播放开箱音效
        playSound();
    }

    @Override
    public void showResult(CommodityBean bean) {
        if (bean != null) {
            // The replacement dialog gets an empty card id, so it shows the plain receive button
            // and no reset row, and no further reset is offered; a null bean just closes this
            // dialog.
            new OpenBoxSuccessDialog(activity).showSuccess("", bean);
        }
        dismiss();
    }


    /**
     * bean must be non-null, since its fields are read at once. show() comes before any view
     * access because the views are bound in onCreate on the first show.
     */
    public void showSuccess(String cardId, CommodityBean bean) {
        this.cardId = cardId;
        boxId = bean.boxId;
        orderId = bean.orderId;
        openId = bean.openId;
        show();
        // Example: cardId "" hides ll_reset and shows tv_receive1; cardId "c1" shows the reset
        // row, hides tv_receive1 and starts resetView.
        if (TextUtils.isEmpty(cardId)) {
            resetLayout.setVisibility(View.GONE);
            receiveAltButton.setVisibility(View.VISIBLE);
        }else {
            resetLayout.setVisibility(View.VISIBLE);
            receiveAltButton.setVisibility(View.GONE);
            resetView.start();
        }
        titleView.setTextValue(bean.title);
        ImageLoader.load(imageView, bean.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
    }
}
