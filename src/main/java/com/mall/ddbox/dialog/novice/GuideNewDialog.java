/*
 * Shows a four-step full-screen guide in one layout by switching groups of views between GONE and
 * VISIBLE. onCreate finds every view, wires the skip and advance controls to onClick, and writes a
 * preference flag. Each click then hides the current step's views, shows the next step's views and
 * replays a slide-in animation on the root. Any skip button, or the last step's next button,
 * dismisses the dialog.
 */
package com.mall.ddbox.dialog.novice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;

import app.util2.PreferenceUtils;

public class GuideNewDialog extends Dialog implements View.OnClickListener {
	/**
	 * All view fields stay null until onCreate runs on the first show, so onClick and
	 * playRootAnimation depend on it having run.
	 */
	public View root;
	public View skip1, title1, guide1;
	public View skip2, title2, guide2, next2;
	public View skip3, title3, guide3, next3;
	public View skip4, guide4, next4;

	public GuideNewDialog(@NonNull Context mContext) {
		super(mContext, R.style.center_dialog_guide);
	}

	/**
	 * Loads a fresh register_right_in animation on each call, with a linear interpolator so each
	 * step slides in at a constant speed.
	 */
	public void playRootAnimation() {
		Animation rootAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.register_right_in);
		rootAnimation.setInterpolator(new LinearInterpolator());
		root.startAnimation(rootAnimation);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_skip1 || id == R.id.tv_skip2 || id == R.id.tv_skip3 || id == R.id.tv_skip4) {
			dismiss();
		} else if (id == R.id.iv_gn1) {
			skip1.setVisibility(View.GONE);
			title1.setVisibility(View.GONE);
			guide1.setVisibility(View.GONE);

			skip2.setVisibility(View.VISIBLE);
			title2.setVisibility(View.VISIBLE);
			guide2.setVisibility(View.VISIBLE);
			next2.setVisibility(View.VISIBLE);
			playRootAnimation();
		} else if (id == R.id.tv_next2) {
			skip2.setVisibility(View.GONE);
			title2.setVisibility(View.GONE);
			guide2.setVisibility(View.GONE);
			next2.setVisibility(View.GONE);

			skip3.setVisibility(View.VISIBLE);
			title3.setVisibility(View.VISIBLE);
			guide3.setVisibility(View.VISIBLE);
			next3.setVisibility(View.VISIBLE);
			playRootAnimation();
		} else if (id == R.id.tv_next3) {
			skip3.setVisibility(View.GONE);
			title3.setVisibility(View.GONE);
			guide3.setVisibility(View.GONE);
			next3.setVisibility(View.GONE);

			// Step four has no title view, so only three views are shown here.
			skip4.setVisibility(View.VISIBLE);
			guide4.setVisibility(View.VISIBLE);
			next4.setVisibility(View.VISIBLE);
			playRootAnimation();
		} else if (id == R.id.tv_next4) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_guide_new);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// MATCH_PARENT on both axes makes the guide cover the whole window.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		// With cancel turned off, back presses and outside touches do nothing, so only the skip
		// buttons or next4 close the guide.
		setCancelable(false);

		root = findViewById(R.id.cl_root);
		skip1 = findViewById(R.id.tv_skip1);
		title1 = findViewById(R.id.tv_title1);
		guide1 = findViewById(R.id.iv_gn1);
		skip2 = findViewById(R.id.tv_skip2);
		title2 = findViewById(R.id.tv_title2);
		guide2 = findViewById(R.id.iv_gn2);
		next2 = findViewById(R.id.tv_next2);
		skip3 = findViewById(R.id.tv_skip3);
		title3 = findViewById(R.id.tv_title3);
		guide3 = findViewById(R.id.iv_gn3);
		next3 = findViewById(R.id.tv_next3);
		skip4 = findViewById(R.id.tv_skip4);
		guide4 = findViewById(R.id.iv_gn4);
		next4 = findViewById(R.id.tv_next4);

		skip1.setOnClickListener(this);
		skip2.setOnClickListener(this);
		skip3.setOnClickListener(this);
		skip4.setOnClickListener(this);

		// guide1 is the only image given a listener, so guide2 to guide4 taps reach no handler
		// here.
		guide1.setOnClickListener(this);
		next2.setOnClickListener(this);
		next3.setOnClickListener(this);
		next4.setOnClickListener(this);

		// remember that the guide has been shown
		PreferenceUtils.putBoolean("novice_kye_login", true);
	}
}
