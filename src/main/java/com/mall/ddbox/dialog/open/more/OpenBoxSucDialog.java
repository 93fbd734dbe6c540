/*
 * Shows the commodities won from opening boxes in a list, with a rotating shine behind them and a
 * box sound played through ExoPlayer from the app's assets. onCreate builds the list and starts
 * the rotation and the player. showCommodities shows the dialog and then fills the list. dismiss
 * releases the player, posts an OpenBoxEvent on the default EventBus, stops the rotation and
 * closes the window.
 */
package com.mall.ddbox.dialog.open.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.mall.ddbox.R;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.widget.RotateImageView;

import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.util.EventLogger;

import com.google.android.exoplayer2.audio.AudioAttributes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import event.OpenBoxEvent;

public class OpenBoxSucDialog extends Dialog implements View.OnClickListener {
	public RotateImageView bgImage;
	public OpenBoxSucAdapter adapter;
	/**
	 * Nullable because releasePlayer sets it to null, and it stays null if building the player
	 * throws in initPlayer.
	 */
	@Nullable
	public SimpleExoPlayer player;

	public OpenBoxSucDialog(@NonNull Context context) {
		super(context, R.style.center_dialog);
	}

	private void stopBgAnimation() {
		try {
			if (bgImage != null) {
				bgImage.clearAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releasePlayer() {
		try {
			if (player != null) {
				player.release();
				player = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted outside the try, so the event goes out on every dismiss, even when there is no
		// player or release throws.
		EventBus.getDefault().post(new OpenBoxEvent());
	}

	private void initPlayer() {
		try {
			DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext());
			// The true flag makes ExoPlayer handle audio focus for the DEFAULT attributes.
			player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).setAudioAttributes(AudioAttributes.DEFAULT, true).build();

			EventLogger eventLogger = new EventLogger(trackSelector);
			player.addAnalyticsListener(eventLogger);

			DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext());

			ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri("file:///android_asset/box_sound.mp3"));

			// the box sound is played a single time
			LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource, 1);

			player.setMediaSource(loopingSource);
			// prepare loads the source; with play-when-ready set, the sound starts as soon as the
			// player is ready.
			player.prepare();
			player.setPlayWhenReady(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showCommodities(List<CommodityBean> list) {
		// show() must come first, because the adapter is created in onCreate, which the framework
		// runs during the first show. Calling notifyDataChanged before that would hit a null
		// adapter.
		show();
		adapter.notifyDataChanged(true, list);
	}

	@Override
	public void dismiss() {
		// Cleanup runs before super.dismiss, so the sound stops and the event is posted before the
		// window closes.
		releasePlayer();
		stopBgAnimation();
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// tv_receive is the only click this dialog handles.
		if (id == R.id.tv_receive) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_open_box_suc);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// WRAP_CONTENT height lets the window size itself to the list.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		RecyclerView rv = findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(getContext()));
		rv.setAdapter(adapter = new OpenBoxSucAdapter());
		findViewById(R.id.tv_receive).setOnClickListener(this);
		bgImage = findViewById(R.id.iv_bg);
		bgImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_shine));
		initPlayer();
	}
}
