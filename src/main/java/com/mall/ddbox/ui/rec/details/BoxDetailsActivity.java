/*
 * Box detail screen that shows a box's cover, price, discount, guarantee text, grade probabilities
 * and commodity list, along with three card slots and two scrolling danmu rows. onResume and
 * pull-to-refresh load the box, the card counts and the danmu lists, and the presenter answers
 * through the show callbacks; when no box id was passed, showBoxId first supplies one. boxInfo and
 * drawBoxBean, filled by showBoxDetail and showDrawBox, decide whether the open button opens owned
 * boxes or starts a purchase. EventBus events for login, drawing and opening keep card info and
 * the owned box count current, with registration in initView and removal in onDestroy.
 */
package com.mall.ddbox.ui.rec.details;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.mall.ddbox.R;
import com.mall.ddbox.app.App;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.box.BoxDetailBean;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.bean.box.DrawBoxItemBean;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.CardNumBean;
import com.mall.ddbox.bean.me.CardNumItemBean;
import com.mall.ddbox.ui.home.main.DanMuAdapter;
import com.mall.ddbox.ui.order.pay.OrderPayActivity;
import com.mall.ddbox.ui.rec.commodity.CommodityDetailsActivity;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.autorv.AutoPlayRecyclerView;
import com.mall.ddbox.widget.autorv.GalleryLayoutManager;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;

import app.drawbox.DrawBoxDialog;

import cards.CardListDialog;

import java.util.List;

import app.dialog.NoviceCountdownDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.DrawBoxEvent;
import event.LoginEvent;
import event.OpenBoxEvent;

import openboxmulti.OpenBoxMultiDialog;

import app.openbox.OpenBoxDialog;

import app.box2.BoxContract;
import app.box2.BoxPresenter;

import app.util2.ActivityUtils;
import app.util2.DateUtils;
import app.util2.DecimalUtils;
import app.util2.ImageLoader;
import app.util2.LoginUtils;

public class BoxDetailsActivity extends BaseActivity<BoxPresenter> implements BoxContract.BoxView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    public FixRefreshLayout refreshLayout;
    public AutoPlayRecyclerView danMuView1;
    public AutoPlayRecyclerView danMuView2;

    public AppCompatImageView boxImage;
    public RefreshView nameView;
    public RefreshView moneyView;
    public RefreshView unitView;
    public RefreshView discountView;

    public View ensureLayout;
    public RefreshView ensureView;

    public CircularProgressView tvcProgress;
    public DownTimeTextView cardTimeView;
    public RefreshView cardResetNumView;
    public RefreshView cardTvcNumView;

    public ProbabilityAdapter probabilityAdapter;
    public CommodityAdapter commodityAdapter;
    public DanMuAdapter danMuAdapter1;
    public DanMuAdapter danMuAdapter2;

    public BoxInfoBean boxInfo;
    public DrawBoxBean drawBoxBean;//盒蛋抽拍玩法数据

    public String boxId;
    public boolean analyticsSent = false;

    @Override
    public void initPresenter() {
        presenter = new BoxPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // Unregistering first keeps a second initView call from registering twice, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);

        ActivityUtils.initStatusBar(this);

        View backView = findViewById(R.id.iv_back);
        ActivityUtils.setTitleBarPadding(this, backView);

        refreshLayout = findViewById(R.id.smtRefresh);

        danMuView1 = findViewById(R.id.rv_dm1);
        danMuView2 = findViewById(R.id.rv_dm2);
        danMuView1.setLayoutManager(createGalleryLayoutManager());
        danMuView2.setLayoutManager(createGalleryLayoutManager());
        danMuAdapter1 = new DanMuAdapter();
        danMuAdapter2 = new DanMuAdapter();
        danMuView1.setAdapter(danMuAdapter1);
        danMuView2.setAdapter(danMuAdapter2);
        // Both danmu rows start paused; startDanMu runs only once showDanMuLists supplies data,
        // and onPause pauses them again.
        stopDanMu();

        View cardCopyView = findViewById(R.id.card_copy);
        cardTimeView = findViewById(R.id.card_time);
        View cardResetView = findViewById(R.id.card_reset);
        cardResetNumView = findViewById(R.id.card_reset_num);
        View cardTvcView = findViewById(R.id.card_tvc);
        cardTvcNumView = findViewById(R.id.card_tvc_num);
        tvcProgress = findViewById(R.id.card_tvc_progress);

        boxImage = findViewById(R.id.iv_box);
        nameView = findViewById(R.id.tv_name);
        moneyView = findViewById(R.id.tv_money);
        unitView = findViewById(R.id.tv_unit);
        discountView = findViewById(R.id.tv_discount);
        ensureLayout = findViewById(R.id.ll_ensure);
        ensureView = findViewById(R.id.tv_ensure);
        // Hidden until showBoxDetail gets a non-empty guarantee string; INVISIBLE keeps the
        // layout's space reserved.
        ensureLayout.setVisibility(View.INVISIBLE);

        RecyclerView probabilityView = findViewById(R.id.rv_probability);
        // Five grade cells per row.
        probabilityView.setLayoutManager(new GridLayoutManager(this, 5));
        probabilityAdapter = new ProbabilityAdapter();
        probabilityView.setAdapter(probabilityAdapter);

        RecyclerView commodityView = findViewById(R.id.rv_commodity);
        commodityView.setLayoutManager(new LinearLayoutManager(this));
        commodityAdapter = new CommodityAdapter();
        commodityView.setAdapter(commodityAdapter);
        commodityAdapter.setOnItemClickListener(this);

        backView.setOnClickListener(this);
        findViewById(R.id.ll_open).setOnClickListener(this);
        cardCopyView.setOnClickListener(this);
        cardResetView.setOnClickListener(this);
        cardTvcView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);

        // A missing id or "-1" makes loadBoxData and onRefresh ask the presenter for a new box id
        // before any detail is loaded.
        boxId = getIntent().getStringExtra("id");
    }

    @Override
    public void onResume() {
        super.onResume();

        //获取盒蛋详情
        loadBoxData();

        //获取弹幕列表
        presenter.loadDanMuList();
    }

    //点击返回、元气卡1、元气卡2、元气卡3、开盒相应的操作
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.card_copy) {//点击元气卡1时，判断用户是否登录，如果登录进行相应的操作
            if (ensureLoggedIn()) {
                presenter.loadSingleCard(true);
            }
        } else if (id == R.id.card_reset) {//点击元气卡2时，判断用户是否登录，如果登录进行相应的操作
            if (ensureLoggedIn()) {
                presenter.loadCardListTwo();
            }
        } else if (id == R.id.card_tvc) {//点击元气卡3时，判断用户是否登录，如果登录进行相应的操作
            if (ensureLoggedIn()) {
                presenter.loadCardListThree();
            }
        } else if (id == R.id.ll_open) {//点击开盒按钮时，判断用户是否登录，如果登录进行相应的操作
            // Opening needs a loaded boxInfo and a logged-in user; isFastClick is checked before
            // ensureLoggedIn, so when it returns true the login check is skipped.
            if (boxInfo != null && !LoginUtils.isFastClick() && ensureLoggedIn()) {
                // Any owned count other than empty or "0" opens boxes, and everything else goes to
                // buying; for example boxNum "3" opens and "0" buys.
                if (!TextUtils.isEmpty(boxInfo.boxNum) && !TextUtils.equals(boxInfo.boxNum, "0")) {
                    openBox();
                } else {
                    buyBox();
                }
            }
        }
    }

    //弹幕列表的布局管理器
    private GalleryLayoutManager createGalleryLayoutManager() {
        // Each danmu row gets its own manager instance because a LayoutManager can be attached to
        // only one RecyclerView.
        return new GalleryLayoutManager.Builder(this, RecyclerView.HORIZONTAL)
                .setMinScale(0)
                .setScaleRate(1)
                .setMaxScale(1)
                .setItemSpace(5)
                .setManualScroll(false)
                .setAutoScroll(false)
                .setAutoRecover(false)
                .setAutoScrollTime(1)
                .setAutoScrollDelay(10)
                .build();
    }

    //加载盒蛋数据
    private void loadBoxData() {
        //有盒蛋id直接查询，没有先获取后再查询
        if (TextUtils.isEmpty(boxId) || TextUtils.equals(boxId, "-1")) {
            // When logged out, no box id is requested, so no detail loads. The refresh path in onRefresh
            // requests one regardless of login.
            if (App.getInstance().isLoggedIn()) {
                presenter.getNewBoxId();
            }
        } else {
            presenter.getBoxDetail(boxId);
        }

        //获取元气卡信息
        if (App.getInstance().isLoggedIn()) {
            // A logged-out user gets showCardNum(null), which hides every card count and zeroes
            // the progress ring.
            presenter.getCardNum();
        } else {
            showCardNum(null);
        }
    }

    //打开购买盒蛋dialog
    private void buyBox() {
        //有盒蛋抽拍玩法，购买抽拍玩法盒蛋
        if (drawBoxBean != null && drawBoxBean.boxBuyList != null && drawBoxBean.boxBuyList.size() >= 1) {
            // drawBoxBean comes from showDrawBox and is fetched only for logged-in users; with one
            // or more buy options, the dialog opens straight from that cached plan.
            DrawBoxDialog dialog = new DrawBoxDialog(this);
            dialog.showDrawBox(boxInfo.id, boxInfo.boxPic, boxInfo.price, drawBoxBean);
        } else {
            // Without a cached plan, the presenter is asked to draw with items for this box using
            // its id, picture and price.
            presenter.drawBoxWithItems(boxInfo.id, boxInfo.boxPic, boxInfo.price);
        }
    }

    //打开开盒dialog
    private void openBox() {
        // A boxNum that does not parse falls back to 1 and opens the single-box dialog; a value
        // like "5" opens the multi-box dialog with count 5.
        int count = DecimalUtils.parseIntOrDefault(boxInfo.boxNum, 1);//盒蛋数量
        if (count == 1) {
            OpenBoxDialog dialog = new OpenBoxDialog(this);
            dialog.openBox("", boxInfo.id, boxInfo.boxPic);//单盒开盒
        } else {
            OpenBoxMultiDialog dialog = new OpenBoxMultiDialog(this);
            dialog.openBox("", boxInfo.id, count, boxInfo.boxPic, boxInfo.title, boxInfo.desc, boxInfo.price);//多盒开盒
        }
    }

    //倒计时Card时间判断
    private void showCardTime(CardNumItemBean item) {
        if (item == null) {
            cardTimeView.setVisibility(View.INVISIBLE);
        } else {
            // The countdown shows only while item.sysTime, and sysTime moved forward by the local
            // time elapsed since current, are both at or before the parsed end time; start then
            // counts from sysTime toward endTime.
            long endTime = DateUtils.parseToMillis(item.endTime, "yyyy-MM-dd HH:mm:ss");//结束时间
            long current = System.currentTimeMillis();
            long time = item.sysTime + (System.currentTimeMillis() - current);//当前时间

            if (item.sysTime > endTime || time > endTime) {
                cardTimeView.setVisibility(View.INVISIBLE);
            } else {
                cardTimeView.setVisibility(View.VISIBLE);
                cardTimeView.start(2, item.sysTime, endTime);
            }
        }
    }

    //元气卡数量及进度显示
    private void showCardTvc(CardNumItemBean item, CardNumBean data) {
        // An absent item, an empty count or "0" hides the count badge.
        if (item == null || TextUtils.isEmpty(item.num) || TextUtils.equals(item.num, "0")) {
            cardTvcNumView.setVisibility(View.INVISIBLE);
        } else {
            cardTvcNumView.setVisibility(View.VISIBLE);
            cardTvcNumView.setTextValue(item.num);
        }

        //进度条判断
        int max = DecimalUtils.parseIntOrDefault(data.totalNum, 0);//总数
        int progress = DecimalUtils.parseIntOrDefault(data.openNum, 0);//进度
        // data is non-null here because showCardTvc is called only from showCardNum's non-null
        // branch. Unparseable numbers become 0, and a total of 0 or less zeroes the ring. Progress
        // is capped at the total, so totalNum "5" with openNum "8" shows 5 of 5.
        if (max <= 0) {
            tvcProgress.setMaxProgress(0);
            tvcProgress.setProgress(0);
        } else {
            tvcProgress.setMaxProgress(max);
            tvcProgress.setProgress(Math.min(max, progress));
        }
    }

    //下拉刷新，重新加载数据
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新盒蛋详情
        if (TextUtils.isEmpty(boxId) || TextUtils.equals(boxId, "-1")) {
            // Unlike loadBoxData, this asks for a new box id even when the user is logged out.
            presenter.getNewBoxId();
        } else {
            presenter.getBoxDetail(boxId);
        }

        //获取元气卡信息
        if (App.getInstance().isLoggedIn()) {
            presenter.getCardNum();
        }

        //加载Dan Mu数据
        presenter.loadDanMuList();

        // The refresh indicator closes right after the requests are made, without waiting for any
        // show callback.
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void showBoxId(String id) {
        // Storing the id makes later onResume and refresh calls load the detail directly instead
        // of asking for a new id.
        boxId = id;
        presenter.getBoxDetail(id);//盒蛋详情
    }

    //显示元气卡列表
    @Override
    public void showCardsTypeThree(List<CardBean> data) {
        // Remaining uses are the ring's total minus its progress, as set in showCardTvc: max 10
        // and progress 3 give 7, and the dialog then opens with "7" even for an empty list. With
        // none remaining, an empty list shows a toast and a non-empty list opens the dialog with
        // an empty count.
        int count = (int) tvcProgress.getMaxProgress() - (int) tvcProgress.getProgress();//剩余次数
        if (count > 0) {
            new CardListDialog(this).showTvcCards(data, String.valueOf(count));
        } else if (data == null || data.size() == 0) {//不满足条件，提示无元气卡
            showToast("暂无元气卡");
        } else {
            new CardListDialog(this).showTvcCards(data, "");
        }
    }

    //显示重抽卡列表
    @Override
    public void showCardsTypeTwo(List<CardBean> data) {
        if (data == null || data.size() == 0) {//不满足条件，提示无重抽卡
            showToast("暂无重抽卡");
        } else {
            new CardListDialog(this).showResetCards(data);
        }
    }

    @Override
    public void showDanMuLists(List<DanMuBean> data1, List<DanMuBean> data2) {
        // startDanMu skips any row whose adapter is empty, so an empty list leaves that row
        // paused.
        danMuAdapter1.setData(data1);
        danMuAdapter2.setData(data2);
        startDanMu();//开始弹幕
    }

    //EventBus 处理抽盒事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawBoxEvent(DrawBoxEvent event) {
        // The load runs only while isAlive is true. Passing false marks it as not user-triggered,
        // so showSingleCard shows no toast when there is no card.
        if (event.type == 0 && isAlive()) {
            presenter.loadSingleCard(false);//加载单卡数据
        }
    }

    //显示元气卡信息
    @Override
    public void showCardNum(CardNumBean data) {
        if (data == null) {//数据为空隐藏卡信息
            cardTimeView.setVisibility(View.INVISIBLE);
            cardResetNumView.setVisibility(View.INVISIBLE);
            cardTvcNumView.setVisibility(View.INVISIBLE);
            tvcProgress.setMaxProgress(0);
            tvcProgress.setProgress(0);
        } else {
            // Slots 1, 2 and 3 drive, in that order, the countdown, the reset count badge, and the
            // third count badge with its progress ring.
            CardNumItemBean item1 = data.getCardItem(1);
            CardNumItemBean item2 = data.getCardItem(2);
            CardNumItemBean item3 = data.getCardItem(3);
            showCardTime(item1);
            showCardTvc(item3, data);
            if (item2 == null || TextUtils.isEmpty(item2.num) || TextUtils.equals(item2.num, "0")) {
                cardResetNumView.setVisibility(View.INVISIBLE);
            } else {
                cardResetNumView.setVisibility(View.VISIBLE);
                cardResetNumView.setTextValue(item2.num);
            }
        }
    }

    //显示单卡信息
    @Override
    public void showSingleCard(boolean click, CardBean data) {
        // click is true only from the card_copy tap, so toasts appear only for user taps and the
        // event-driven loads stay silent.
        if (data == null) {//没有复制卡，提示
            if (click) {
                showToast("暂无复制卡");
            }
        } else {
            // Validity follows the same rule as showCardTime: both the server time and the server
            // time plus elapsed local time must be at or before endTime.
            long endTime = DateUtils.parseToMillis(data.cardEndTime, "yyyy-MM-dd HH:mm:ss");//结束时间
            long current = System.currentTimeMillis();
            long localTime = data.sysTime + (System.currentTimeMillis() - current);//当前时间
            if (data.sysTime > endTime || localTime > endTime) {//当前复制卡已失效
                cardTimeView.setVisibility(View.INVISIBLE);
                if (click) {
                    showToast("复制卡已过期");
                }
            } else {
                cardTimeView.setVisibility(View.VISIBLE);
                // startCountdown also receives the local time taken when the data arrived.
                cardTimeView.startCountdown(2, data.sysTime, endTime, current);

                // A valid card also opens NoviceCountdownDialog with the box id, times, price and
                // title whenever the activity is alive, and this includes silent loads.
                if (isAlive()) {
                    NoviceCountdownDialog dialog = new NoviceCountdownDialog(this);
                    dialog.showWithTip(data.boxId, data.sysTime, endTime, current, data.boxPrice, data.boxTitle);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once paused, the rows start again only when showDanMuLists runs again.
        stopDanMu();
    }

    //EventBus 处理开盒事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openBoxEvent(OpenBoxEvent event) {
        // Only type 0 events for the box on screen reduce the owned count, which stops at "0":
        // boxNum "3" with count 1 becomes "2", and with count 5 becomes "0". An unparseable boxNum
        // counts as 0.
        if (event.type == 0 && boxInfo != null && TextUtils.equals(event.boxId, boxInfo.id)) {
            int count = DecimalUtils.parseIntOrDefault(boxInfo.boxNum, 0);//盒蛋数量
            if (count > event.count) {
                boxInfo.boxNum = String.valueOf(count - event.count);
            } else {
                boxInfo.boxNum = "0";
            }
        }
    }

    //EventBus 处理登录状态事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Type 0 hides all card info; type 1 loads the single card silently after 500 ms, posted
        // through ensureView.
        if (event.type == 0) {
            showCardNum(null);
        } else if (event.type == 1) {
            ensureView.postDelayed(() -> {
                presenter.loadSingleCard(false);
            }, 500);
        }
    }

    //显示盒蛋玩法规则数据
    @Override
    public void showDrawResult(String type, String id, String title, DrawBoxBean data) {
        // With no buy options the result is dropped and no dialog appears.
        if (data != null && data.boxBuyList != null && data.boxBuyList.size() >= 1) {
            DrawBoxDialog dialog = new DrawBoxDialog(this);
            dialog.showDrawBox(type, id, title, data);
        }
    }

    @Override
    public void showDrawBox(DrawBoxBean data) {
        // The plan is only cached here; buyBox reads it on the next open tap.
        drawBoxBean = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_details;
    }

    //点击商品，跳转商品详情页面
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // These extra keys match the ones CommodityDetailsActivity reads in initView.
        CommodityBean item = commodityAdapter.getItem(position);
        if (item != null) {
            Intent commodityIntent = new Intent(BoxDetailsActivity.this, CommodityDetailsActivity.class);
            commodityIntent.putExtra("title", item.title);
            commodityIntent.putExtra("price", item.price);
            commodityIntent.putExtra("id", item.id);
            commodityIntent.putExtra("sourceType", item.sourceType);
            startActivity(commodityIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    public void stopDanMu() {
        danMuView1.pause();
        danMuView2.pause();
    }

    public void startDanMu() {
        // The second row starts 1500 ms after the first, and the delayed task checks isAlive and
        // the item count again because either can change during the wait.
        if (isAlive()) {
            if (danMuAdapter1.getItemCount() > 0) {
                danMuView1.start();
            }
            if (danMuAdapter2.getItemCount() > 0) {
                danMuView2.postDelayed(() -> {
                    if (isAlive()) {
                        if (danMuAdapter2.getItemCount() > 0) {
                            danMuView2.start();
                        }
                    }
                }, 1500);
            }
        }
    }

    @Override
    public void showDrawItem(DrawBoxItemBean data) {
        // Needs the draw item, a loaded box and a non-empty price, or nothing happens. The
        // discount extra is added only when it is non-empty and not "0", so OrderPayActivity gets
        // no boxDiscount in those cases.
        if (data != null && boxInfo != null && !TextUtils.isEmpty(boxInfo.price)) {
            Intent intent = new Intent(this, OrderPayActivity.class);
            intent.putExtra("boxId", boxId);
            intent.putExtra("buyId", data.id);
            intent.putExtra("boxSize", data.remark);
            intent.putExtra("boxPrice", boxInfo.price);
            if (!TextUtils.isEmpty(data.discount) && !TextUtils.equals(data.discount, "0")) {
                intent.putExtra("boxDiscount", data.discount);
            }
            startActivity(intent);
        }
    }

    //展示盒蛋详情
    @Override
    public void showBoxDetail(String ensure, BoxDetailBean data) {
        // boxInfo is replaced even when the response has none, so the open button does nothing
        // until a box arrives.
        boxInfo = data.boxInfo;

        if (App.getInstance().isLoggedIn()) {
            // Only logged-in users fetch the draw plan; otherwise drawBoxBean keeps its earlier
            // value or stays null.
            presenter.getDrawBox(boxId);//获取盒蛋玩法
        }

        //加载盒蛋信息，包括盒蛋图片，标题等
        if (data.boxInfo != null) {
            ImageLoader.load(boxImage, data.boxInfo.boxCoverPic, R.mipmap.home_default, R.mipmap.home_default);
            nameView.setTextValue(data.boxInfo.title);
            moneyView.setTextValue(data.boxInfo.price);
            unitView.setTextValue(data.boxInfo.unit);
            // A specialPrice that parses to 0, or does not parse at all, hides the discount label.
            if (DecimalUtils.parseDoubleOrDefault(data.boxInfo.specialPrice, 0) == 0) {
                discountView.setVisibility(View.INVISIBLE);
            } else {
                discountView.setVisibility(View.VISIBLE);
                discountView.setTextValue(String.format(getString(R.string.discount_yuan_tip), data.boxInfo.specialPrice));
            }
        }

        //提示为空时隐藏提示布局，否则显示
        if (TextUtils.isEmpty(ensure)) {
            ensureLayout.setVisibility(View.INVISIBLE);
        } else {
            ensureLayout.setVisibility(View.VISIBLE);
            ensureView.setTextValue(String.format(getString(R.string.draw_ensure), ensure));
        }

        //数据更新
        commodityAdapter.notifyDataChanged(true, data.commodityList);
        probabilityAdapter.notifyDataChanged(true, data.gradeList);

        //极光统计
        if (boxInfo != null && !analyticsSent) {
            analyticsSent = true;

            CountEvent event = new CountEvent("BOX_DETAILS");
            event.addKeyValue("box_title", boxInfo.title);
            JAnalyticsInterface.onEvent(this, event);
        }
    }

    public void changeBoxId(String id) {
        // An empty id or the current id is ignored, while a new one reloads both the box and the
        // card data.
        if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, boxId)) {
            boxId = id;
            loadBoxData();
        }
    }
}
