/*
 * Shows a full-screen loading overlay whose image spins while the dialog is visible. onCreate sets
 * the layout, sizes the window to the display and prepares a constant-speed rotation. showLoading
 * and dismissLoading wrap show and dismiss so that the animation starts and stops together with
 * the dialog.
 */
package com.mall.ddbox.dialog.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;

public class NetLoadingDialog extends Dialog {
    public NetLoadingDialog(@NonNull Context context) {
        super(context, R.style.net_load_dialog);
    }

    public ImageView loadView;
    public Animation loadAnimation;

    public void dismissLoading() {
        dismiss();
        // loadView is assigned only in onCreate, which runs on the first show, so dismissing a
        // dialog that was never shown skips the clearing step.
        if (loadView != null) {
            loadView.clearAnimation();
        }
    }

    public void showLoading() {
        show();
        // show runs first because on first display it triggers onCreate, which sets loadView and
        // loadAnimation before they are used here.
        if (loadView != null) {
            loadView.startAnimation(loadAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_net_load);
        Window window = getWindow();
        if (window != null) {
            // Full-screen, centered overlay
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            layoutParams.width = wm.getDefaultDisplay().getWidth();
            layoutParams.height = wm.getDefaultDisplay().getHeight();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }

        loadView = (ImageView) findViewById(R.id.load_view);
        loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_net_load_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Overrides any interpolator from the animation resource so the rotation runs at one
        // steady speed.
        loadAnimation.setInterpolator(interpolator);
    }
}
