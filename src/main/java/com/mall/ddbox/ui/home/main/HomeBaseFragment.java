/*
 * Abstract base for the home screen fragment. It inflates fragment_home, binds its views into
 * public fields in initView, and wires up several widgets: a scaling type carousel, a horizontal
 * box pager, two auto-scrolling danmu lists, and an ExoPlayer for background music. Selections and
 * clicks are passed to abstract hooks that a subclass implements. updateMusicState, updateTipView,
 * startDanMu and comparePosition all read fields that initView sets, so initView must run first.
 * Music control does nothing until initPlayer has produced a player and mediaUrl is non-empty.
 */
package com.mall.ddbox.ui.home.main;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseMainFragment;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.PageChangeCallback;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.autorv.AutoPlayRecyclerView;
import com.mall.ddbox.widget.autorv.GalleryLayoutManager;
import com.mall.ddbox.widget.autorv.ScaleLayoutManager;
import com.mall.ddbox.widget.autorv.ViewPagerLayoutManager;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;

import app.base.BasePresenter;

import com.google.android.exoplayer2.util.EventLogger;

import com.google.android.exoplayer2.audio.AudioAttributes;

import app.util2.Logger;
import app.util2.DecimalUtils;
import app.util2.ActivityUtils;

public abstract class HomeBaseFragment<P extends BasePresenter> extends BaseMainFragment<P> {

    /**
     * Stays null until initPlayer builds a player; while it is null, updateMusicState has no
     * effect.
     */
    public SimpleExoPlayer player;
    public AutoPlayRecyclerView typeList, danMuList1, danMuList2;
    public RefreshView titleView, tipContentView, tipLeftView, tipRightView, discountView, cardNumView,
            cardResetNumView, cardTvcNumView;
    public AppCompatImageView musicIcon, ckIcon, openIcon;
    public ViewPager2 boxPager;
    public HomePageAdapter homePageAdapter;
    public BoxPagerAdapter boxPagerAdapter;
    public DanMuAdapter danMuAdapter1, danMuAdapter2;
    public View tipLayout;
    public FixRefreshLayout refreshLayout;
    public DownTimeTextView cardTimeView;
    public TranslateAnimation translateAnimation;
    public Animation musicAnimation;
    public ScaleLayoutManager scaleLayoutManager;
    public ScaleAnimation scaleAnimation;
    public CircularProgressView cardTvcProgress;
    /**
     * Music controls are active only when this holds non-empty text.
     */
    public String mediaUrl;
    public DrawBoxBean drawBoxBean;

    /**
     * Returns a new layout manager on every call, because a RecyclerView LayoutManager can be
     * attached to only one RecyclerView and each danmu list needs its own. Min and max alpha are
     * both 1 and the angle is 0, so items never fade or rotate.
     */
    private GalleryLayoutManager createGalleryLayoutManager() {
        return new GalleryLayoutManager.Builder(context, 0)
                .setAngle(0.0F)
                .setMinAlpha(1.0F)
                .setMaxAlpha(1.0F)
                .setMaxVisibleItemCount(5)
                .setFlipRotate(false)
                .setRotateFromEdge(false)
                .setReverseLayout(false)
                .setMoveSpeed(1.0F)
                .setDistanceToBottom(10)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * playing decides whether the player runs and whether the icon animates. needChangeIcon only
     * controls the icon swap. For example, updateMusicState(true, false) starts playback and the
     * animation but keeps the current icon image and selected state.
     */
    public void updateMusicState(boolean playing, boolean needChangeIcon) {
        if (!TextUtils.isEmpty(mediaUrl) && player != null) {
            if (playing) {
                // The icon's selected flag records which image is shown, so the image is swapped
                // only on a real state change.
                if (!musicIcon.isSelected() && needChangeIcon) {
                    musicIcon.setImageResource(R.mipmap.h_mo);
                    musicIcon.setSelected(true);
                }
                player.setPlayWhenReady(true);
                musicIcon.startAnimation(musicAnimation);
            } else {
                if (musicIcon.isSelected() && needChangeIcon) {
                    musicIcon.setImageResource(R.mipmap.h_mc);
                    musicIcon.setSelected(false);
                }
                player.setPlayWhenReady(false);
                musicIcon.clearAnimation();
            }
        }
    }

    /**
     * Shows the tip in one of two modes. If totalNumText is, for example, "3", it shows a count
     * ("have" / 3 / "/个") and hides the discount. If totalNumText is empty or exactly "0", it
     * shows the total price with the yuan suffix and an optional discount.
     */
    public void updateTipView(String totalNumText, String totalPriceText, String activePriceText, String yuanText) {
        // This is a string comparison, so only the literal "0" counts as zero; "00" would take the
        // count branch.
        if (!TextUtils.isEmpty(totalNumText) && !TextUtils.equals("0", totalNumText)) {
            tipLayout.setVisibility(View.VISIBLE);
            tipLayout.setBackgroundResource(R.mipmap.h_msh);
            tipLeftView.setTextValue(getString(R.string.have));
            tipRightView.setTextValue("/个");
            tipContentView.setTextValue(totalNumText);
            tipLeftView.setTextColor(getResColor(R.color.color_303030));
            tipRightView.setTextColor(getResColor(R.color.color_303030));
            tipContentView.setTextColor(getResColor(R.color.color_FD3D3D));
            discountView.setVisibility(View.INVISIBLE);
        } else {
            // This branch does not change tipLayout visibility; it keeps whatever state it already
            // had.
            tipLayout.setBackgroundResource(R.mipmap.h_ms);
            tipLeftView.setTextValue(getString(R.string.rmb));
            tipRightView.setTextValue(yuanText);
            tipContentView.setTextValue(totalPriceText);
            tipLeftView.setTextColor(getResColor(R.color.color_78590F));
            tipRightView.setTextColor(getResColor(R.color.color_78590F));
            tipContentView.setTextColor(getResColor(R.color.color_FF2D2D));
            // Unparsable or empty text falls back to 0, which hides the discount. For example, "5"
            // parses to 5.0, shows the view, and formats the original text "5" into the discount
            // string.
            double activePrice = DecimalUtils.parseDoubleOrDefault(activePriceText, 0);
            if (activePrice == 0) {
                discountView.setVisibility(View.INVISIBLE);
            } else {
                discountView.setVisibility(View.VISIBLE);
                discountView.setTextValue(String.format(getString(R.string.discount_yuan_tip), activePriceText));
            }
        }
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smtRefresh);
        ActivityUtils.setTitleBarPadding(context, refreshLayout);
        musicIcon = view.findViewById(R.id.iv_music);
        // Starts in the selected state, so a first updateMusicState(true, true) leaves the icon
        // image unchanged.
        musicIcon.setSelected(true);
        titleView = view.findViewById(R.id.tv_title);
        typeList = view.findViewById(R.id.rv_type);
        boxPager = view.findViewById(R.id.viewPager);
        ckIcon = view.findViewById(R.id.iv_ck);
        tipLayout = view.findViewById(R.id.ll_tip);
        tipContentView = view.findViewById(R.id.tv_tip_content);
        tipLeftView = view.findViewById(R.id.tv_tip_left);
        tipRightView = view.findViewById(R.id.tv_tip_right);
        discountView = view.findViewById(R.id.tv_discount);
        openIcon = view.findViewById(R.id.iv_open);
        cardNumView = view.findViewById(R.id.tv_card_num);
        View cardCopy = view.findViewById(R.id.card_copy);
        cardTimeView = view.findViewById(R.id.card_time);
        cardTimeView.setVisibility(View.INVISIBLE);
        View cardReset = view.findViewById(R.id.card_reset);
        cardResetNumView = view.findViewById(R.id.card_reset_num);
        View cardTvc = view.findViewById(R.id.card_tvc);
        cardTvcNumView = view.findViewById(R.id.card_tvc_num);
        cardTvcProgress = view.findViewById(R.id.card_tvc_progress);
        danMuList1 = view.findViewById(R.id.rv_dm1);
        danMuList2 = view.findViewById(R.id.rv_dm2);
        // Each list gets its own GalleryLayoutManager instance from the factory.
        danMuList1.setLayoutManager(createGalleryLayoutManager());
        danMuList2.setLayoutManager(createGalleryLayoutManager());
        danMuAdapter1 = new DanMuAdapter();
        danMuAdapter2 = new DanMuAdapter();
        danMuList1.setAdapter(danMuAdapter1);
        danMuList2.setAdapter(danMuAdapter2);
        // Pauses both lists right after their adapters are attached, so they scroll only once
        // startDanMu runs.
        clearDanMu();
        boxPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        boxPagerAdapter = new BoxPagerAdapter();
        boxPagerAdapter.setOnItemClickListener(this::onBoxItemClick);
        boxPager.setAdapter(boxPagerAdapter);
        // Keeps two pages on each side of the current page laid out.
        boxPager.setOffscreenPageLimit(2);
        // Of the three callbacks, only onPageSelected is forwarded, to onBoxPageSelected; scroll
        // events are ignored.
        boxPager.registerOnPageChangeCallback(new PageChangeCallback(boxPager, boxPagerAdapter,
                new PageChangeCallback.Listener() {
                    @Override
                    public void onPageSelected(int position) {
                        onBoxPageSelected(position);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                }));
        // Horizontal carousel with up to 7 visible items; items away from the centre shrink to as
        // little as 86% scale.
        scaleLayoutManager = new ScaleLayoutManager(new ScaleLayoutManager.Builder(context, 0)
                .setOrientation(RecyclerView.HORIZONTAL)
                .setMaxVisibleItemCount(7)
                .setReverseLayout(false)
                .setMinScale(0.86f));
        typeList.setLayoutManager(scaleLayoutManager);
        // The adapter gets the layout manager and a callback that reports steps, direction and
        // position to onHomeItemClick.
        homePageAdapter = new HomePageAdapter(scaleLayoutManager, this::onHomeItemClick);
        typeList.setAdapter(homePageAdapter);
        // Only page selection is passed on, to onHomePageSelected.
        scaleLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.Listener() {
            @Override
            public void onPageSelected(int position) {
                onHomePageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every clickable region shares one abstract onClick, so the subclass must tell them apart
        // by the View it receives.
        view.findViewById(R.id.ll_kf).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_music).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_introduce).setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_awl).setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_awr).setOnClickListener(this::onClick);
        cardCopy.setOnClickListener(this::onClick);
        cardReset.setOnClickListener(this::onClick);
        cardTvc.setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_card).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_warehouse).setOnClickListener(this::onClick);
        view.findViewById(R.id.fl_open).setOnClickListener(this::onClick);
    }

    /**
     * Passing true with AudioAttributes.DEFAULT makes ExoPlayer handle audio focus itself. Any
     * exception is printed and swallowed. If build() fails, player keeps its previous value,
     * possibly null.
     */
    public void initPlayer() {
        try {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
            player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setAudioAttributes(AudioAttributes.DEFAULT, true).build();
            // EventLogger writes playback and track events to the log.
            player.addAnalyticsListener(new EventLogger(trackSelector));
            player.addListener(new Player.EventListener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // Debug trace only; it does not change playback or the icon.
                    Logger.logDebug("zab", "======onIsPlayingChanged=====" + isPlaying);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only pauses scrolling on both lists; adapter data is left unchanged.
     */
    public void clearDanMu() {
        danMuList1.pause();
        danMuList2.pause();
    }

    /**
     * Starts scrolling only while the fragment is shown and in the foreground, and skips any list
     * whose adapter is empty.
     */
    public void startDanMu() {
        if (!isHidden() && !isInBackground()) {
            if (danMuAdapter1.getItemCount() > 0) {
                danMuList1.start();
            }
            if (danMuAdapter2.getItemCount() > 0) {
                // The second list starts 1500 ms after the first so the two rows are staggered.
                // The visibility and item-count checks are repeated inside the delayed block
                // because either may have changed during the wait.
                danMuList2.postDelayed(() -> {
                    if (!isHidden() && !isInBackground()) {
                        if (danMuAdapter2.getItemCount() > 0) {
                            danMuList2.start();
                        }
                    }
                }, 1500);
            }
        }
    }

    // 1 if the second item lies right of the first, 2 if left of it, 0 if unknown
    public int comparePosition(int leftPos, int rightPos) {
        // findViewByPosition returns null for positions that are not laid out, which yields 0. An
        // X of exactly 0 is also treated as unknown, so an item sitting at the left edge returns
        // 0. For example, left X 100 and right X 300 give 1, while 300 and 100 give 2. Exceptions
        // are printed and also give 0.
        try {
            View leftView = scaleLayoutManager.findViewByPosition(leftPos);
            View rightView = scaleLayoutManager.findViewByPosition(rightPos);
            if (leftView != null && rightView != null) {
                float left = leftView.getX();
                float right = rightView.getX();
                if (left == 0 || right == 0) {
                    return 0;
                } else {
                    return right > left ? 1 : 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Called when the scale carousel settles on a new position.
     */
    public abstract void onHomePageSelected(int position);

    /**
     * Called from the box pager's PageChangeCallback when a page is selected.
     */
    public abstract void onBoxPageSelected(int position);

    public abstract void onClick(View v);

    /**
     * Called by BoxPagerAdapter with the clicked item's position.
     */
    public abstract void onBoxItemClick(int position);

    /**
     * Receives the steps, direction and position that HomePageAdapter reports for a tapped type
     * item.
     */
    public abstract void onHomeItemClick(int steps, int direction, int position);
}
