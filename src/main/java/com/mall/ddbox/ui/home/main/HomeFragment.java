/*
 * Drives the home screen's box carousel. A scaling list (typeList with scaleLayoutManager and
 * HomePageAdapter) is kept in step with a picture pager (boxPager) whose pages are offset by one
 * from the list. Requests go out through BoxPresenter, and results come back through the
 * BoxContract.BoxView callbacks. Those callbacks fill the adapters, the tip for the selected box,
 * the card counters and countdown, and the looping music. Selection flows both ways: picking a
 * list item moves the pager, and settling the pager scrolls the list. EventBus events and
 * visibility changes update counters, music, animations and danmu.
 */
package com.mall.ddbox.ui.home.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.bean.box.BoxImgBean;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.CardNumBean;
import com.mall.ddbox.bean.me.CardNumItemBean;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.ui.me.card.CardCaseActivity;
import com.mall.ddbox.ui.rec.details.BoxDetailsActivity;
import com.mall.ddbox.ui.web.WebActivity;

import app.drawbox.DrawBoxDialog;

import android.net.Uri;

import cards.CardListDialog;

import java.util.List;

import app.dialog.NoviceCountdownDialog;

import org.greenrobot.eventbus.EventBus;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import app.openbox.OpenBoxDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.box3.BoxContract;
import app.box3.BoxPresenter;

import app.util2.CacheDataSourceFactory;
import app.util2.DateUtils;
import app.util2.DecimalUtils;
import app.util2.LoginUtils;
import app.util2.CustomerServiceUtils;

import config.ApiConfig;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import openboxmulti.OpenBoxMultiDialog;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import event.DrawBoxEvent;
import event.LoginEvent;
import event.OpenBoxEvent;

public class HomeFragment extends HomeBaseFragment<BoxPresenter> implements BoxContract.BoxView, OnRefreshListener {

    /**
     * Shared instance handed out by getInstance; once created, the same object is returned on
     * every later call.
     */
    public static HomeFragment instance;

    public boolean hasLoaded = false;

    /**
     * Lazily creates the shared fragment under a class-level lock; the outer null check skips the
     * lock once an instance exists.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            synchronized (HomeFragment.class) {
                if (instance == null) {
                    instance = new HomeFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPresenter() {
        presenter = new BoxPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        // Unregistering first means a repeated initData call leaves exactly one EventBus
        // registration instead of attempting a second one.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // The animations are loaded once here and reused: onVisible starts the scale and translate
        // ones and onHidden clears them.
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(activity, R.anim.anim_scale_bm);
        translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(activity, R.anim.anim_translate_zs);
        musicAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rotate_muisc);
        initPlayer();
        // Pull-to-refresh is routed to onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        // Taps flagged by LoginUtils.isFastClick are dropped before any branch runs.
        if (LoginUtils.isFastClick()) return;
        if (vId == R.id.ll_kf) {
            CustomerServiceUtils.openCustomerService();
        } else if (vId == R.id.ll_music) {
            // The icon's selected state serves as the music on/off flag, and this passes its
            // inverse to updateMusicState.
            updateMusicState(!musicIcon.isSelected(), true);
        } else if (vId == R.id.iv_awl) {
            typeList.scrollLeft(scaleLayoutManager,200);
        } else if (vId == R.id.iv_awr) {
            typeList.scrollRight(scaleLayoutManager,200);
        } else if (vId == R.id.ll_introduce) {
            final Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", ApiConfig.introduceUrl);
            intent.putExtra("showTitle", false);
            startActivity(intent);
        } else if (vId == R.id.tv_card) {
            if (checkLogin()) {
                startActivity(new Intent(activity, CardCaseActivity.class));
            }
        } else if (vId == R.id.tv_warehouse) {
            if (checkLogin()) {
                startActivity(new Intent(activity, WarehouseActivity.class));
            }
        } else if (vId == R.id.card_copy) {
            if (checkLogin()) {
                // True marks this user-initiated request; the event handlers call loadTopCard with
                // false.
                presenter.loadTopCard(true);
            }
        } else if (vId == R.id.card_reset) {
            if (checkLogin()) {
                presenter.loadCardsType2();
            }
        } else if (vId == R.id.card_tvc) {
            if (checkLogin()) {
                presenter.loadCardsType3();
            }
        } else if (vId == R.id.fl_open) {
            // Acts on the box at the carousel's current position, not on the tapped view. An empty
            // or "0" boxNum takes the buy path; any other value opens boxes.
            final BoxInfoBean box = homePageAdapter.getBox(scaleLayoutManager.getCurrentPosition());
            if (checkLogin() && box != null) {
                if(TextUtils.isEmpty(box.boxNum)||TextUtils.equals(box.boxNum,"0")){
                    showBuyDialog(box);
                }else {
                    openBox(box);
                }
            }
        }
    }

    /**
     * Cached draw data from showDrawBox is used only if it has at least one buy entry and its
     * boxId equals this box's non-empty id. Otherwise the presenter's openBox request is sent with
     * the box's id, picture and price.
     */
    private void showBuyDialog(BoxInfoBean box){
        if(drawBoxBean!=null&&drawBoxBean.boxBuyList!=null&&drawBoxBean.boxBuyList.size()>0&&!TextUtils.isEmpty(box.id)&& TextUtils.equals(box.id,drawBoxBean.boxId)){
            new DrawBoxDialog(activity).showDrawBox(box.id,box.boxPic,box.price,drawBoxBean);
        }else {
            presenter.openBox(box.id,box.boxPic,box.price);
        }
    }

    private void openBox(BoxInfoBean box) {
        // boxNum is parsed with 1 as the default. Exactly 1 opens the single-box dialog and any
        // other value opens the multi-box dialog; for example, "3" opens OpenBoxMultiDialog with a
        // count of 3.
        final int boxNum = DecimalUtils.parseIntOrDefault(box.boxNum, 1);
        if (boxNum == 1) {
            new OpenBoxDialog(activity).openBox("", box.id, box.boxPic);
        } else {
            new OpenBoxMultiDialog(activity)
                    .openBox("", box.id, boxNum, box.boxPic, box.title, box.desc, box.price);
        }
    }

    @Override
    public void onHomeItemClick(final int steps, final int direction, final int position) {
        // direction 1 scrolls back one item and direction 2 scrolls forward one item. Any other value
        // scrolls straight to position.
        if (direction == 1) {
            typeList.scrollPrevious(scaleLayoutManager,-1,200,steps);
        } else if (direction == 2) {
            typeList.scrollNext(scaleLayoutManager,-1,200,steps);
        } else {
            typeList.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onHomePageSelected(final int position) {
        homePageAdapter.setCurrentPosition(position);
        final int lastPosition = boxPager.getCurrentItem() - 1;
        final int lastItem = homePageAdapter.getItemCount() - 1;
        if (lastPosition != position && lastPosition >= 0 && lastPosition <= lastItem) {
            if (position == 0 && lastPosition == lastItem) {
                boxPager.setCurrentItem(boxPagerAdapter.getItemCount() - 1, true);
            } else if (position == lastItem && lastPosition == 0) {
                boxPager.setCurrentItem(0, true);
            } else {
                boxPager.setCurrentItem(position + 1, true);
            }
        }
        refreshBoxInfo(homePageAdapter.getBox(position));
    }

    @Override
    public void onBoxPageSelected(int position) {
        // When the settled pager page differs from the carousel's current item, the list scrolls
        // one step in the direction comparePosition returns for the two values. Nothing happens
        // when they already match.
        final int currentItem = scaleLayoutManager.getCurrentPosition();
        if (position != currentItem) {
            onHomeItemClick(1, comparePosition(position, currentItem), position);
        }
    }

    @Override
    public void onBoxItemClick(int position) {
        final int currentItem = scaleLayoutManager.getCurrentPosition();
        final BoxInfoBean box = homePageAdapter.getBox(currentItem);
        if (box == null) return;
        final Intent intent = new Intent(getContext(), BoxDetailsActivity.class);
        intent.putExtra("id", box.id);
        startActivity(intent);
    }

    @Override
    public void showBoxList(List<BoxInfoBean> list, List<BoxImgBean> images) {
        // Copy-card markers are reapplied from the previous picList, so a new list keeps them
        // until getCardCopy answers.
        homePageAdapter.setData(presenter.markCopyCards(list, homePageAdapter.picList));
        boxPagerAdapter.setData(images);

        final int position = scaleLayoutManager.getCurrentPosition();
        // Jumps without animation to the pager page for the current item, which sits one ahead
        // because of the offset.
        boxPager.setCurrentItem(position + 1, false);
        refreshBoxInfo(homePageAdapter.getBox(position));
        // Music is requested only while no URL is stored, so it is fetched once.
        if (TextUtils.isEmpty(mediaUrl)) presenter.getHomeMusic();
        if(App.getInstance().isLoggedIn()){
            presenter.getCardCopy();
            presenter.getCardNum();
        }else {
            // Logged out: counters are cleared, and copy markers are cleared only if some were set
            // before.
            showCardNum(null);
            if (homePageAdapter.picList != null) showCardCopies(null);
        }
    }

    @Override
    public void showDrawBox(String id, DrawBoxBean bean) {
        final BoxInfoBean box = homePageAdapter.getBox(scaleLayoutManager.getCurrentPosition());
        // keep the draw data only when it belongs to the box currently shown
        if (box != null && !TextUtils.isEmpty(box.id)) {
            if (bean.boxBuyList != null && bean.boxBuyList.size() > 0 && TextUtils.equals(box.id, bean.boxId)) {
                drawBoxBean = bean;
                return;
            }
        }
        drawBoxBean = null;
    }

    @Override
    public void showCardCopies(List<String> list) {
        // Stores the list on the adapter, then re-marks the current boxes against it. setData also
        // re-marks the current item.
        homePageAdapter.picList = list;
        final List<BoxInfoBean> boxes = presenter.markCopyCards(homePageAdapter.getBoxList(), list);
        homePageAdapter.setData(boxes);
    }

    @Override
    public void showCardNum(CardNumBean nums) {
        if (nums == null) {
            cardNumView.setVisibility(View.GONE);
            cardTimeView.setVisibility(View.INVISIBLE);
            cardResetNumView.setVisibility(View.INVISIBLE);
            cardTvcNumView.setVisibility(View.INVISIBLE);
            cardTvcProgress.setMaxProgress(0);
            cardTvcProgress.setProgress(0);
        } else {
            final CardNumItemBean copy = nums.getCardItem(1);
            final CardNumItemBean reset = nums.getCardItem(2);
            final CardNumItemBean tvc = nums.getCardItem(3);
            updateCardTimer(copy);
            updateCardProgress(tvc, nums);
            if (reset != null && !TextUtils.isEmpty(reset.num) && !TextUtils.equals(reset.num, "0")) {
                cardResetNumView.setVisibility(View.VISIBLE);
                cardResetNumView.setText(reset.num);
            } else {
                cardResetNumView.setVisibility(View.INVISIBLE);
            }
            String totalNum = nums.getCardTotalNum();
            if (!TextUtils.isEmpty(totalNum) && !TextUtils.equals(totalNum, "0")) {
                cardNumView.setVisibility(View.VISIBLE);
                cardNumView.setText(totalNum);
            } else {
                cardNumView.setVisibility(View.GONE);
            }
        }
    }

    private void updateCardTimer(CardNumItemBean copy) {
        if (copy == null) {
            cardTimeView.setVisibility(View.INVISIBLE);
        } else {
            long endTime = DateUtils.parseToMillis(copy.endTime, "yyyy-MM-dd HH:mm:ss");
            // Expiry is judged against the server's sysTime, not the device clock. startTime is
            // handed to the countdown so it can add locally elapsed time. For example, sysTime
            // 1000 and endTime 61000 starts a countdown of 60000 units.
            final long startTime = System.currentTimeMillis();
            long nowTime = copy.sysTime + (System.currentTimeMillis() - startTime);
            if (copy.sysTime > endTime || nowTime > endTime) {
                cardTimeView.setVisibility(View.INVISIBLE);
            } else {
                cardTimeView.setVisibility(View.VISIBLE);
                cardTimeView.startCountdown(2, copy.sysTime, endTime, startTime);
            }
        }
    }

    private void updateCardProgress(final CardNumItemBean tvc,CardNumBean nums) {
        if (tvc != null && !TextUtils.isEmpty(tvc.num) && !TextUtils.equals(tvc.num, "0")) {
            cardTvcNumView.setVisibility(View.VISIBLE);
            cardTvcNumView.setText(tvc.num);
        } else {
            cardTvcNumView.setVisibility(View.INVISIBLE);
        }

        // Counts are parsed with 0 as the default, and progress is capped at the total. For
        // example, totalNum "10" and openNum "12" give 10 of 10. A total of 0 or less leaves an
        // empty bar with max 0. showCardsType3 reads max minus progress as the remaining count.
        int totalNum=DecimalUtils.parseIntOrDefault(nums.totalNum,0);
        int openNum=DecimalUtils.parseIntOrDefault(nums.openNum,0);
        if(totalNum<=0){
            cardTvcProgress.setMaxProgress(0);
            cardTvcProgress.setProgress(0);
        }else {
            cardTvcProgress.setMaxProgress(totalNum);
            cardTvcProgress.setProgress(Math.min(totalNum,openNum));
        }
    }

    @Override
    public void showTopCard(boolean showTip,CardBean card) {
        if (card == null) {
            if(showTip) showToast("暂无复制卡");
        } else {
            final long endTime = DateUtils.parseToMillis(card.cardEndTime, "yyyy-MM-dd HH:mm:ss");
            final long startTime = System.currentTimeMillis();
            long nowTime = card.sysTime + (System.currentTimeMillis() - startTime);
            if (card.sysTime > endTime || nowTime > endTime) {
                cardTimeView.setVisibility(View.INVISIBLE);
                if(showTip) showToast("复制卡已过期");
            } else {
                cardTimeView.setVisibility(View.VISIBLE);
                cardTimeView.startCountdown(2, card.sysTime, endTime, startTime);
                if (!isInBackground()) {
                    new NoviceCountdownDialog(activity)
                            .showWithTip(card.boxId, card.sysTime, endTime, startTime, card.boxPrice, card.boxTitle);
                }
            }
        }
    }

    @Override
    public void showHomeMusic(String url) {
        if (TextUtils.isEmpty(mediaUrl) && !TextUtils.isEmpty(url)) {
            mediaUrl = url;
            try {
                CacheDataSourceFactory factory = new CacheDataSourceFactory(activity, 104857600L, 5242880L);
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(Uri.parse(mediaUrl));
                LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource, 100);
                player.setMediaSource(loopingSource);
                player.prepare();
                if (!isHidden() && musicIcon.isSelected() && !isInBackground()) {
                    updateMusicState(true, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showBuyList(List<DanMuBean> list1, List<DanMuBean> list2) {
        // Both danmu rows are filled before they are started.
        danMuAdapter1.setData(list1);
        danMuAdapter2.setData(list2);
        startDanMu();
    }

    @Override
    public void showCardsType2(List<CardBean> list) {
        // A null or empty list shows a toast instead of the dialog.
        if (list == null || list.size() == 0) {
            showToast("暂无重抽卡");
        } else {
            new CardListDialog(activity).showResetCards(list);
        }
    }

    @Override
    public void showCardsType3(List<CardBean> list) {
        // count is the bar's remaining units; for example, max 10 and progress 7 give 3. A
        // positive count opens the tvc dialog with that count even when the list is empty.
        // Otherwise an empty list only shows a toast.
        int count= (int) cardTvcProgress.getMaxProgress()-(int) cardTvcProgress.getProgress();
        if(count>0){
            new CardListDialog(activity).showTvcCards(list,String.valueOf(count));
        }else if (list == null || list.size() == 0) {
            showToast("暂无元气卡");
        }else {
            new CardListDialog(activity).showTvcCards(list,"");
        }

    }

    @Override
    public void showOpenedBox(String boxId, String boxImg,String price,DrawBoxBean bean) {
        // Ignored while hidden. Without at least one buy entry, no dialog opens.
        if (isHidden()) return;
        if (bean!=null&&bean.boxBuyList!= null && bean.boxBuyList.size() >= 1) {
            new DrawBoxDialog(activity).showDrawBox(boxId,boxImg,price,bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawBoxEvent(final DrawBoxEvent event) {
        // Type 0 silently re-checks the top copy card, but only while the fragment is visible
        // and in the foreground.
        if (event.type == 0) {
            if(!isHidden()&&!isInBackground()) {
                presenter.loadTopCard(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(final LoginEvent event) {
        // Type 0 clears every card counter. Type 1 loads the top card after 500 ms.
        if (event.type == 0) {
            cardNumView.setVisibility(View.GONE);
            showCardNum(null);
        } else if (event.type == 1) {
            // The request is posted through cardNumView and runs 500 ms later on the main thread.
            cardNumView.postDelayed(() -> presenter.loadTopCard(false), 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openBoxEvent(final OpenBoxEvent event) {
        // Type 0 pauses music and deducts the opened boxes locally, so the tip shows the new
        // count without reloading the list. Any other type resumes music if the toggle is on.
        if (event.type == 0) {
            if (musicIcon.isSelected()&&!isHidden()&&!isInBackground()) updateMusicState(false, false);
            // Card counts are refetched only while the fragment is in view.
            if(!isHidden()&&!isInBackground()) presenter.getCardNum();
            homePageAdapter.deductBoxNum(event.orderId, event.boxId, event.count);
            final BoxInfoBean box = homePageAdapter.getBox(scaleLayoutManager.getCurrentPosition());
            if (box != null) {
                updateTipView(box.boxNum, box.price, box.specialPrice, box.unit);
            }
        } else {
            if (musicIcon.isSelected()&&!isHidden()&&!isInBackground()) updateMusicState(true, true);
        }
    }

    @Override
    public void onVisible() {
        if (musicIcon.isSelected()) updateMusicState(true, true);
        presenter.getBoxList();
        presenter.loadBuyList();
        if(App.getInstance().isLoggedIn()){
            presenter.getCardNum();
        }
        openIcon.startAnimation(scaleAnimation);
        ckIcon.startAnimation(translateAnimation);
    }

    @Override
    public void onHidden() {
        // Stops danmu, animations and music. The final scroll settles the carousel on its current
        // item and is skipped when the list is empty.
        super.onHidden();
        clearDanMu();
        openIcon.clearAnimation();
        ckIcon.clearAnimation();
        updateMusicState(false, false);
        if(homePageAdapter.getItemCount()>0)typeList.smoothScrollToPosition(scaleLayoutManager.getCurrentPosition());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        presenter.getBoxList();
        presenter.loadBuyList();
        if(App.getInstance().isLoggedIn()){
            presenter.getCardNum();
        }
        refreshLayout.finishRefresh();
    }

    public void refreshBoxInfo(BoxInfoBean box){
        // Logged-in users also request draw data for the box, and its answer arrives in
        // showDrawBox. With no box, the tip is cleared with empty strings.
        if(box!=null) {
            if(App.getInstance().isLoggedIn()) {
                presenter.getDrawBox(box.id);
            }
            updateTipView(box.boxNum, box.price, box.specialPrice, box.unit);
        }else {
            updateTipView("", "", "", "");
        }
    }

    @Override
    public void onDestroyView() {
        // The player is released and set to null before the view goes, so a repeat call skips
        // release. Release errors are printed and do not stop super.onDestroyView.
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        EventBus.getDefault().unregister(this);
    }
}
