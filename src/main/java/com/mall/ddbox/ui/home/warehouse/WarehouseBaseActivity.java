/*
 * Base screen for a warehouse with two outer tabs: commodities (wc, tab 0) and blind boxes (wb,
 * tab 1). Each tab is a page view holding a radio group of sub-tabs and one list per sub-tab.
 * initView inflates both pages and wires up the tab layout, the refresh layout and the intent
 * extras. Sub-tab changes, outer-tab changes, pull-to-refresh and load-more all call loadWcData or
 * loadWbData with a sub-tab number. Those two hooks are empty here, so subclasses do the loading
 * into the adapter fields this class creates. The sub-tab numbers (0 to 4 for wc, 0 to 2 for wb)
 * must agree across the check, selected-type and tab-changed methods.
 */
package com.mall.ddbox.ui.home.warehouse;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.FixRefreshLayout;
import com.mall.ddbox.widget.MyViewPager;
import com.mall.ddbox.widget.tab.SlidingPageLayout;

import app.base.BasePresenter;

import app.util2.LoginUtils;
import app.util2.CustomerServiceUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * P is the presenter type passed on to BaseActivity. The class is abstract but declares no
 * abstract methods of its own, and its loading hooks do nothing until overridden.
 */
public abstract class WarehouseBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Set in initView. Its refresh and load-more callbacks go to whichever outer tab is current at
     * that moment.
     */
    public FixRefreshLayout refreshLayout;
    /**
     * Outer tab strip. getCurrentTab() returning 0 means the commodity page, and any other value
     * means the blind-box page.
     */
    public SlidingPageLayout tabLayout;

    //我的藏品
    public RadioGroup wcRadioGroup;
    /**
     * Holds the sub-tab 0 list together with its select-all and action controls. It is shown and
     * hidden as a whole, while the other wc sub-tabs toggle their RecyclerView directly.
     */
    public View wcExistLayout;
    public View tipCloseView;
    /**
     * Select-all toggle whose selected state follows whether every item in existAdapter is
     * checked. toggleSelectAll and toggleItemCheck keep it in step.
     */
    public View allView;
    /**
     * Adapter for wc sub-tab 0. Its RecyclerView is held only as a local in createWcView, so the
     * list is shown and hidden through wcExistLayout.
     */
    public WcExistAdapter existAdapter;
    public RecyclerView pickUpRecycler;
    /**
     * The four WcOtherAdapter lists are built by setupWcAdapter with types 1 to 4. These match
     * their sub-tab numbers and the cases in getWcLayoutRes.
     */
    public WcOtherAdapter pickUpAdapter;
    public RecyclerView exchangeRecycler;
    public WcOtherAdapter exchangeAdapter;
    public RecyclerView giveAwayRecycler;
    public WcOtherAdapter giveAwayAdapter;
    public RecyclerView receiveRecycler;
    public WcOtherAdapter receiveAdapter;

    //盲盒
    public RadioGroup wbRadioGroup;
    //存盒
    public RecyclerView wbExistRecycler;
    /**
     * Adapter for wb sub-tab 0, the only wb list whose rows carry action buttons.
     */
    public WbExistAdapter wbExistAdapter;
    // 送出中、已赠送
    public RecyclerView wbGiveAwayRecycler;
    /**
     * Built with type 1, which WbOtherAdapter uses to choose the giver label.
     */
    public WbOtherAdapter wbGiveAwayAdapter;
    //待领取、已领取
    public RecyclerView wbReceiveRecycler;
    /**
     * Built with type 2, so WbOtherAdapter shows its other person label.
     */
    public WbOtherAdapter wbReceiveAdapter;

    /**
     * Inflates a new empty-state view for each list with a null parent, so the view is not
     * attached anywhere until the adapter takes it.
     */
    private View createWbEmptyView(int smPage, LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_empty, null);
    }

    /**
     * Hides every list, then shows the one for checkedId and loads it with requestNewData true. The numbers 0
     * to 2 must match getWbSelectedType. An unknown id leaves all three hidden and loads nothing.
     */
    public void onWbTabChanged(RadioGroup group, int checkedId) {

        // All three lists are hidden before one is shown, so at most one wb list is visible after
        // any change.
        if (wbExistRecycler.getVisibility() == View.VISIBLE) {
            wbExistRecycler.setVisibility(View.GONE);
        }
        if (wbGiveAwayRecycler.getVisibility() == View.VISIBLE) {
            wbGiveAwayRecycler.setVisibility(View.GONE);
        }
        if (wbReceiveRecycler.getVisibility() == View.VISIBLE) {
            wbReceiveRecycler.setVisibility(View.GONE);
        }

        if (checkedId == R.id.wb_exist) {
            wbExistRecycler.setVisibility(View.VISIBLE);
            loadWbData(true, 0);
        } else if (checkedId == R.id.wb_give_away) {
            wbGiveAwayRecycler.setVisibility(View.VISIBLE);
            loadWbData(true, 1);
        } else if (checkedId == R.id.wb_receive) {
            wbReceiveRecycler.setVisibility(View.VISIBLE);
            loadWbData(true, 2);
        }
    }

    /**
     * Hook for subclasses. requestNewData is true on pull-to-refresh and on tab changes, and false on
     * load-more. selectedType is the sub-tab number, 0 to 2.
     */
    public void loadWbData(boolean requestNewData, int selectedType) {
    }

    /**
     * Gives the list a vertical LinearLayoutManager, an adapter using the row layout for type, and
     * an empty view. The caller stores the returned adapter; for example, type 3 yields
     * giveAwayAdapter over R.layout.item_wc_giveaway.
     */
    private WcOtherAdapter setupWcAdapter(int type, LayoutInflater inflater, RecyclerView recyclerView) {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int layoutId = getWcLayoutRes(type);
        WcOtherAdapter adapter = new WcOtherAdapter(layoutId, type);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(createWcEmptyView(type, inflater));
        return adapter;
    }


    /**
     * Maps wc list types 1 to 4 to their row layouts; 0 and any other value give 0. setupWcAdapter
     * is only called with 1 to 4 here, since sub-tab 0 uses WcExistAdapter.
     */
    public int getWcLayoutRes(int type) {
        if (type == 1) {
            return R.layout.item_wc_pickup;
        }

        if (type == 2) {
            return R.layout.item_wc_exchange;
        }

        if (type == 3) {
            return R.layout.item_wc_giveaway;
        }

        if (type == 4) {
            return R.layout.item_wc_receive;
        }
        return 0;
    }

    private View createWcEmptyView(int smPage, LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_empty, null);
    }

    /**
     * Hook for subclasses. requestNewData is as in loadWbData, and selectedType runs 0 to 4.
     */
    public void loadWcData(boolean requestNewData, int selectedType) {
    }

    /**
     * Follows the same pattern as onWbTabChanged, over five wc views. All are hidden, then the
     * view for checkedId is shown and loaded with requestNewData true and its number 0 to 4. Those
     * numbers must match getWcSelectedType and checkWcTab. For sub-tab 0 the whole wcExistLayout
     * is toggled rather than a single list.
     */
    public void onWcTabChanged(RadioGroup group, int checkedId) {
        if (wcExistLayout.getVisibility() == View.VISIBLE) {
            wcExistLayout.setVisibility(View.GONE);
        }
        if (pickUpRecycler.getVisibility() == View.VISIBLE) {
            pickUpRecycler.setVisibility(View.GONE);
        }
        if (exchangeRecycler.getVisibility() == View.VISIBLE) {
            exchangeRecycler.setVisibility(View.GONE);
        }
        if (giveAwayRecycler.getVisibility() == View.VISIBLE) {
            giveAwayRecycler.setVisibility(View.GONE);
        }
        if (receiveRecycler.getVisibility() == View.VISIBLE) {
            receiveRecycler.setVisibility(View.GONE);
        }

        if (checkedId == R.id.wc_exist) {
            wcExistLayout.setVisibility(View.VISIBLE);
            loadWcData(true, 0);
        } else if (checkedId == R.id.wc_pick_up) {
            pickUpRecycler.setVisibility(View.VISIBLE);
            loadWcData(true, 1);
        } else if (checkedId == R.id.wc_exchange) {
            exchangeRecycler.setVisibility(View.VISIBLE);
            loadWcData(true, 2);
        } else if (checkedId == R.id.wc_give_away) {
            giveAwayRecycler.setVisibility(View.VISIBLE);
            loadWcData(true, 3);
        } else if (checkedId == R.id.wc_receive) {
            receiveRecycler.setVisibility(View.VISIBLE);
            loadWcData(true, 4);
        }
    }

    /**
     * Checks the wb radio button for smPage 0 to 2, which can trigger onWbTabChanged through the
     * group listener. Any other value leaves the group unchanged.
     */
    public void checkWbTab(int smPage) {
        if (smPage == 0) {
            ((AppCompatRadioButton) wbRadioGroup.findViewById(R.id.wb_exist)).setChecked(true);
        } else if (smPage == 1) {
            ((AppCompatRadioButton) wbRadioGroup.findViewById(R.id.wb_give_away)).setChecked(true);
        } else if (smPage == 2) {
            ((AppCompatRadioButton) wbRadioGroup.findViewById(R.id.wb_receive)).setChecked(true);
        }
    }

    // 取货 回赠
    public void onWcExistClick(View view) {

    }

    /**
     * Flips select-all. Turning it off unchecks every item. Turning it on asks existAdapter to
     * check all; if that returns false, the toggle stays off and a toast is shown instead.
     */
    public void toggleSelectAll() {
        if (allView.isSelected()) {
            allView.setSelected(false);
            existAdapter.setAllChecked(false);
        } else {
            if (existAdapter.setAllChecked(true)) {
                allView.setSelected(true);
            } else {
                allView.setSelected(false);
                showToast(getString(R.string.check_commodity));
            }
        }
    }

    /**
     * Items with mGoodsTimeBig false cannot be checked or unchecked, and a toast is shown instead.
     * Unchecking any item always clears select-all. Checking one turns select-all on only if
     * existAdapter.isAllSelected() then reports true. Only the row at position is redrawn, so
     * position must be the item's index in the adapter.
     */
    public void toggleItemCheck(CommodityWarehouseBean item, int position) {
        if (!item.mGoodsTimeBig) {
            showToast(getString(R.string.check_commodity_time));
            return;
        }

        if (item.mCheck) {
            item.mCheck = false;
            allView.setSelected(false);
            existAdapter.notifyItemChanged(position);
        } else {
            item.mCheck = true;
            // 检查是否所有选项都已被选中
            allView.setSelected(existAdapter.isAllSelected());
            existAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Moves to outer tab tag and sub-tab smPage. When the outer tab must change, the sub-tab is
     * checked in a callback posted 100 ms later, which picks its radio group from the tab current
     * at that time. When tag is already current, the sub-tab is checked at once. Example:
     * selectTab(1, 2) from tab 0 switches to the blind-box page, then checks wb_receive.
     */
    public void selectTab(int tag, int smPage) {
        if (tabLayout.getCurrentTab() != tag) {
            tabLayout.setCurrentTab(tag);

            tabLayout.postDelayed(() -> {
                if (tabLayout.getCurrentTab() == 0) {
                    checkWcTab(smPage);
                } else {
                    checkWbTab(smPage);
                }
            }, 100);
        } else {
            if (tabLayout.getCurrentTab() == 0) {
                checkWcTab(smPage);
            } else {
                checkWbTab(smPage);
            }
        }
    }

    /**
     * Checks the wc radio button for smPage 0 to 4, using the same numbers as onWcTabChanged. Any
     * other value leaves the group unchanged.
     */
    public void checkWcTab(int smPage) {
        if (smPage == 0) {
            ((AppCompatRadioButton) wcRadioGroup.findViewById(R.id.wc_exist)).setChecked(true);
        } else if (smPage == 1) {
            ((AppCompatRadioButton) wcRadioGroup.findViewById(R.id.wc_pick_up)).setChecked(true);
        } else if (smPage == 2) {
            ((AppCompatRadioButton) wcRadioGroup.findViewById(R.id.wc_exchange)).setChecked(true);
        } else if (smPage == 3) {
            ((AppCompatRadioButton) wcRadioGroup.findViewById(R.id.wc_give_away)).setChecked(true);
        } else if (smPage == 4) {
            ((AppCompatRadioButton) wcRadioGroup.findViewById(R.id.wc_receive)).setChecked(true);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_warehouse;
    }

    @Override
    public void initView() {
        // Back closes the screen. The customer service button ignores presses that
        // LoginUtils.isFastClick() flags.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        View kfView = findViewById(R.id.iv_kf);
        kfView.setOnClickListener(v -> {
            if (!LoginUtils.isFastClick()) {
                CustomerServiceUtils.openCustomerService();
            }
        });

        refreshLayout = findViewById(R.id.smtRefresh);
        tabLayout = findViewById(R.id.commTab);
        MyViewPager viewPager = findViewById(R.id.viewPager);

        ArrayList<View> pageViews = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The wc view is added first, so it is tab 0 and the wb view is tab 1. Every
        // getCurrentTab() == 0 test relies on this order.
        View wcView = createWcView(layoutInflater);
        pageViews.add(wcView);

        View wbView = createWbView(layoutInflater);
        pageViews.add(wbView);

        // Titles and pages are passed in the same order, so each title index equals its page
        // index.
        tabLayout.setViewPager(viewPager, new String[]{getString(R.string.commodity), getString(R.string.blind_box)}, pageViews);

        // Intent extra page: only 1 opens the blind-box tab. A value of 0, a missing extra or any
        // other value stays on tab 0.
        int tag = getIntent().getIntExtra("page", 0);
        if (tag == 1) {
            tabLayout.setCurrentTab(1);
        }
        // Intent extra smPage defaults to -1, and only values above 0 are applied, so 0 and -1
        // both leave the radio group as inflated. The value is read against the group of the tab
        // chosen above; for example, page 1 with smPage 2 checks wb_receive.
        int smPage = getIntent().getIntExtra("smPage", -1);
        int selectedTab = tabLayout.getCurrentTab();
        if (selectedTab == 0) {
            if (smPage > 0) {
                checkWcTab(smPage);
            }
        } else {
            if (smPage > 0) {
                checkWbTab(smPage);
            }
        }

        // Switching outer tabs reloads the checked sub-tab with requestNewData true.
        tabLayout.setOnTabSelectListener(position -> {
            if (position == 0) {
                loadWcData(true, getWcSelectedType());
            } else {
                loadWbData(true, getWbSelectedType());
            }
        });

        // Both callbacks route to the current outer tab and to that page's checked sub-tab.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                if (tabLayout.getCurrentTab() == 0) {
                    loadWcData(true, getWcSelectedType());
                } else {
                    loadWbData(true, getWbSelectedType());
                }
                // finishRefresh runs as soon as the load hook returns, so any asynchronous loading
                // in a subclass carries on after the refresh indicator closes.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (tabLayout.getCurrentTab() == 0) {
                    loadWcData(false, getWcSelectedType());
                } else {
                    loadWbData(false, getWbSelectedType());
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Reverse of checkWbTab: the checked id maps to 0 to 2. When no button is checked (id -1) or
     * the id is unknown, the result falls back to 0, so a refresh then loads sub-tab 0.
     */
    public int getWbSelectedType() {

        if (wbRadioGroup.getCheckedRadioButtonId() == R.id.wb_exist) {
            return 0;
        } else if (wbRadioGroup.getCheckedRadioButtonId() == R.id.wb_give_away) {
            return 1;
        } else if (wbRadioGroup.getCheckedRadioButtonId() == R.id.wb_receive) {
            return 2;
        }
        return 0;
    }

    /**
     * Inflates the blind-box page with a null parent and gives each of its three lists a new
     * adapter and its own empty view. The radio listener is set last, after the lists it shows and
     * hides are found. This method must run before any wb method reads these fields.
     */
    public View createWbView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_wb_layout, null);
        //存盒
        wbExistRecycler = view.findViewById(R.id.wb_rv_exist);
        //送出中、已赠送
        wbGiveAwayRecycler = view.findViewById(R.id.wb_rv_give_away);
        //待领取、已领取
        wbReceiveRecycler = view.findViewById(R.id.wb_rv_receive);

        wbExistRecycler.setLayoutManager(new LinearLayoutManager(this));
        wbExistAdapter = new WbExistAdapter();
        wbExistRecycler.setAdapter(wbExistAdapter);
        wbExistAdapter.setEmptyView(createWbEmptyView(0, inflater));

        wbGiveAwayRecycler.setLayoutManager(new LinearLayoutManager(this));
        wbGiveAwayAdapter = new WbOtherAdapter(1);
        wbGiveAwayRecycler.setAdapter(wbGiveAwayAdapter);
        wbGiveAwayAdapter.setEmptyView(createWbEmptyView(1, inflater));

        wbReceiveRecycler.setLayoutManager(new LinearLayoutManager(this));
        wbReceiveAdapter = new WbOtherAdapter(2);
        wbReceiveRecycler.setAdapter(wbReceiveAdapter);
        wbReceiveAdapter.setEmptyView(createWbEmptyView(2, inflater));

        wbRadioGroup = view.findViewById(R.id.wb_rg);
        wbRadioGroup.setOnCheckedChangeListener(this::onWbTabChanged);
        return view;
    }

    /**
     * Reverse of checkWcTab, with the same fallback to 0 as getWbSelectedType.
     */
    public int getWcSelectedType() {
        if (wcRadioGroup.getCheckedRadioButtonId() == R.id.wc_exist) {
            return 0;
        } else if (wcRadioGroup.getCheckedRadioButtonId() == R.id.wc_pick_up) {
            return 1;
        } else if (wcRadioGroup.getCheckedRadioButtonId() == R.id.wc_exchange) {
            return 2;
        } else if (wcRadioGroup.getCheckedRadioButtonId() == R.id.wc_give_away) {
            return 3;
        } else if (wcRadioGroup.getCheckedRadioButtonId() == R.id.wc_receive) {
            return 4;
        }
        return 0;
    }


    /**
     * Inflates the commodity page. Sub-tab 0 gets WcExistAdapter inside wcExistLayout, and
     * sub-tabs 1 to 4 go through setupWcAdapter. The tip close, select-all, pick-up, give and
     * exchange controls all go to onWcExistClick, which is empty here.
     */
    public View createWcView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_wc_layout, null);
        wcExistLayout = view.findViewById(R.id.wc_ll_exist);
        tipCloseView = view.findViewById(R.id.tv_tip_close);
        RecyclerView existRecycler = view.findViewById(R.id.wc_rv_exist);
        pickUpRecycler = view.findViewById(R.id.wc_rv_pick_up);
        exchangeRecycler = view.findViewById(R.id.wc_rv_exchange);
        giveAwayRecycler = view.findViewById(R.id.wc_rv_give_away);
        receiveRecycler = view.findViewById(R.id.wc_rv_receive);

        existRecycler.setLayoutManager(new LinearLayoutManager(this));
        existAdapter = new WcExistAdapter();
        existRecycler.setAdapter(existAdapter);
        existAdapter.setEmptyView(createWcEmptyView(0, inflater));

        pickUpAdapter = setupWcAdapter(1, inflater, pickUpRecycler);

        exchangeAdapter = setupWcAdapter(2, inflater, exchangeRecycler);
        giveAwayAdapter = setupWcAdapter(3, inflater, giveAwayRecycler);
        receiveAdapter = setupWcAdapter(4, inflater, receiveRecycler);

        tipCloseView.setOnClickListener(this::onWcExistClick);
        allView = view.findViewById(R.id.tv_all);
        // Select-all starts unselected.
        allView.setSelected(false);
        allView.setOnClickListener(this::onWcExistClick);

        view.findViewById(R.id.tv_pick_up).setOnClickListener(this::onWcExistClick);
        view.findViewById(R.id.tv_give).setOnClickListener(this::onWcExistClick);
        view.findViewById(R.id.tv_exc).setOnClickListener(this::onWcExistClick);

        wcRadioGroup = view.findViewById(R.id.wc_rg);
        // The radio listener is set after every view it toggles has been found.
        wcRadioGroup.setOnCheckedChangeListener(this::onWcTabChanged);

        return view;
    }

}
