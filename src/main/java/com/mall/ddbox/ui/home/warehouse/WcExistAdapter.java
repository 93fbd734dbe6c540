/*
 * Binds rows of warehouse commodities to a recycled list and tracks which rows are checked.
 * convert picks one of the holder's show methods from the row's status (1, 6, 7, 9 or anything
 * else), and those methods set each tip and action view to fit that status and the row's
 * mGoodsTimeBig flag. The bulk methods share the mCheck flags stored on the bound beans. For most
 * of them a row counts as checkable only when its status is 1, 7 or 9 and mGoodsTimeBig is true,
 * and the query and collect methods read those flags back.
 */
package com.mall.ddbox.ui.home.warehouse;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util2.ImageLoader;

public class WcExistAdapter extends BaseQuickAdapter<CommodityWarehouseBean, WcExistAdapter.ViewHolder> {

    /**
     * Inflates item_wc_exist for every row; the ViewHolder below looks up its views by ids from
     * that layout, so the two must stay in step.
     */
    public WcExistAdapter() {
        super(R.layout.item_wc_exist);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, CommodityWarehouseBean item) {
        ImageLoader.load(holder.image, item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
        holder.titleView.setTextValue(item.commodityTitle);
        holder.moneyView.setTextValue(item.totalPrice);
        // The check box shows mCheck through its selected state, not a checked state; iv_cb is
        // among the click targets registered below.
        holder.checkBox.setSelected(item.mCheck);
        // Status picks the layout. For example, status 7 with mGoodsTimeBig true shows the time, a
        // receive tip, pick-up and exchange, and hides give and cancel-give. Any status other than
        // 1, 6, 7 and 9 hides every optional view.
        if (item.status == 1) {
            holder.showPayState(item);
        } else if (item.status == 6) {
            holder.showGiveState(item);
        } else if (item.status == 7) {
            holder.showReceiveState(item);
        } else if (item.status == 9) {
            holder.showExchangeState(item);
        } else {
            holder.showEmptyState(item);
        }
        // Registered on every bind whatever the state; views set to GONE cannot be tapped, so only
        // the visible actions respond.
        holder.addOnClickListener(R.id.iv_cb, R.id.tv_pick_up, R.id.tv_give, R.id.tv_exchange, R.id.tv_give_cancel);
    }

    /**
     * Caches the row's views once per inflated row, so each rebind avoids findViewById.
     */
    public class ViewHolder extends BaseViewHolder {
        public AppCompatImageView image;
        public RefreshView titleView;
        public RefreshView moneyView;
        public RefreshView timeView;
        public AppCompatImageView checkBox;
        public RefreshView tipView;
        public RefreshView pickUpView;
        public RefreshView giveView;
        public RefreshView exchangeView;
        public RefreshView giveCancelView;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            moneyView = itemView.findViewById(R.id.tv_money);
            timeView = itemView.findViewById(R.id.tv_time);
            checkBox = itemView.findViewById(R.id.iv_cb);
            tipView = itemView.findViewById(R.id.tv_tip);
            pickUpView = itemView.findViewById(R.id.tv_pick_up);
            giveView = itemView.findViewById(R.id.tv_give);
            exchangeView = itemView.findViewById(R.id.tv_exchange);
            giveCancelView = itemView.findViewById(R.id.tv_give_cancel);
        }

        /**
         * Each show method sets the visibility of every optional view because a recycled holder
         * keeps whatever its previous row left visible; dropping one of these calls would let a
         * button from another state show through.
         */
        public void showPayState(CommodityWarehouseBean item) {
            timeView.setVisibility(View.VISIBLE);
            timeView.showFormatText(R.color.color_000000, item.carryGoodsTime, R.string.warehouse_time);
            tipView.setVisibility(View.GONE);
            // Without mGoodsTimeBig only exchange stays; pick-up and give need the flag.
            if (item.mGoodsTimeBig) {
                pickUpView.setVisibility(View.VISIBLE);
                giveView.setVisibility(View.VISIBLE);
                exchangeView.setVisibility(View.VISIBLE);
                giveCancelView.setVisibility(View.GONE);
            } else {
                pickUpView.setVisibility(View.GONE);
                giveView.setVisibility(View.GONE);
                exchangeView.setVisibility(View.VISIBLE);
                giveCancelView.setVisibility(View.GONE);
            }
        }

        /**
         * Same button rules as showPayState, with a tip carrying the exchange_commodity text
         * added.
         */
        public void showExchangeState(CommodityWarehouseBean item) {
            timeView.setVisibility(View.VISIBLE);
            timeView.showFormatText(R.color.color_000000, item.carryGoodsTime, R.string.warehouse_time);
            tipView.setVisibility(View.VISIBLE);
            tipView.setBackgroundResource(R.drawable.r6rtlb_fccf44);
            tipView.setTextColor(WcExistAdapter.this.getColorValue(R.color.color_000000));
            tipView.setTextValue(WcExistAdapter.this.getText(R.string.exchange_commodity));
            if (item.mGoodsTimeBig) {
                pickUpView.setVisibility(View.VISIBLE);
                giveView.setVisibility(View.VISIBLE);
                exchangeView.setVisibility(View.VISIBLE);
                giveCancelView.setVisibility(View.GONE);
            } else {
                pickUpView.setVisibility(View.GONE);
                giveView.setVisibility(View.GONE);
                exchangeView.setVisibility(View.VISIBLE);
                giveCancelView.setVisibility(View.GONE);
            }
        }

        public void showReceiveState(CommodityWarehouseBean item) {
            timeView.setVisibility(View.VISIBLE);
            timeView.showFormatText(R.color.color_000000, item.carryGoodsTime, R.string.warehouse_time);
            tipView.setVisibility(View.VISIBLE);
            tipView.setBackgroundResource(R.drawable.r6rtlb_ff4d26);
            tipView.setTextColor(WcExistAdapter.this.getColorValue(R.color.color_FFFFFF));
            tipView.setTextValue(WcExistAdapter.this.getText(R.string.receive_commodity));
            // Unlike status 1 and 9, give stays hidden here even when mGoodsTimeBig is true.
            if (item.mGoodsTimeBig) {
                pickUpView.setVisibility(View.VISIBLE);
                giveView.setVisibility(View.GONE);
                exchangeView.setVisibility(View.VISIBLE);
                giveCancelView.setVisibility(View.GONE);
            } else {
                pickUpView.setVisibility(View.GONE);
                giveView.setVisibility(View.GONE);
                exchangeView.setVisibility(View.VISIBLE);
                giveCancelView.setVisibility(View.GONE);
            }
        }

        /**
         * Status 6 offers only the cancel-give action and hides the time, whatever mGoodsTimeBig
         * holds.
         */
        public void showGiveState(CommodityWarehouseBean item) {
            timeView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            tipView.setBackgroundResource(R.drawable.r6rtlb_01d267);
            tipView.setTextColor(WcExistAdapter.this.getColorValue(R.color.color_FFFFFF));
            tipView.setTextValue(WcExistAdapter.this.getText(R.string.give_h));
            pickUpView.setVisibility(View.GONE);
            giveView.setVisibility(View.GONE);
            exchangeView.setVisibility(View.GONE);
            giveCancelView.setVisibility(View.VISIBLE);
        }

        public void showEmptyState(CommodityWarehouseBean item) {
            timeView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            pickUpView.setVisibility(View.GONE);
            giveView.setVisibility(View.GONE);
            exchangeView.setVisibility(View.GONE);
            giveCancelView.setVisibility(View.GONE);
        }
    }

    /**
     * mContext comes from the base adapter; these helpers let the inner holder resolve colour and
     * string resources.
     */
    public int getColorValue(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }

    public String getText(int resId) {
        return mContext.getString(resId);
    }

    /**
     * Returns false at the first checkable row (status 1, 7 or 9 with mGoodsTimeBig) that is
     * unchecked. Rows of other statuses are skipped, so an empty adapter, or one with no checkable
     * rows, yields true.
     */
    public boolean isAllSelected() {
        for (CommodityWarehouseBean item : getData()) {
            if (item.status == 1 || item.status == 7 || item.status == 9) {
                if (!item.mGoodsTimeBig)
                    continue;
                if (!item.mCheck)//未选中
                    return false;
            }
        }
        return true;
    }

    /**
     * Rewrites mCheck on every row: checkable rows take the requested value and every other row is
     * cleared. Returns whether at least one row ended up checked, which can only happen when check
     * is true; with no data it returns false and skips the refresh. For example, rows [status 1
     * with mGoodsTimeBig, status 6] with check true become [true, false] and return true.
     */
    public boolean setAllChecked(boolean check) {
        if (getDataSize() == 0)
            return false;
        boolean anyChecked = false;
        for (CommodityWarehouseBean item : getData()) {
            if (item.status == 1 || item.status == 7 || item.status == 9) {
                item.mCheck = item.mGoodsTimeBig && check;
            } else {
                item.mCheck = false;
            }
            if (check && !anyChecked && item.mCheck) {
                anyChecked = true;
            }
        }
        // Needed because mCheck was changed in place on bound beans; without it the visible rows
        // keep showing their old check boxes.
        notifyDataSetChanged();
        return anyChecked;
    }

    /**
     * True once any checkable row is checked; a checked row of another status does not count.
     */
    public boolean hasCheckedItem() {
        if (getDataSize() == 0)
            return false;
        for (CommodityWarehouseBean item : getData()) {
            if (item.status == 1 || item.status == 7 || item.status == 9) {
                if (item.mGoodsTimeBig && item.mCheck)
                    return true;
            }
        }
        return false;
    }

    /**
     * Narrower than hasCheckedItem: status 7 rows are left out, so a selection made only of status
     * 7 rows returns false.
     */
    public boolean hasCheckedPayable() {
        if (getDataSize() == 0)
            return false;
        for (CommodityWarehouseBean s : getData()) {
            if (s.status == 1 || s.status == 9) {
                if (s.mGoodsTimeBig && s.mCheck)
                    return true;
            }
        }
        return false;
    }

    /**
     * Applies the same status 1, 7, 9 and mGoodsTimeBig test as hasCheckedItem.
     */
    public boolean hasAnyChecked() {
        if (getDataSize() == 0)
            return false;
        for (CommodityWarehouseBean item : getData()) {
            if (item.status == 1 || item.status == 7 || item.status == 9) {
                if (item.mGoodsTimeBig && item.mCheck)
                    return true;
            }
        }
        return false;
    }

    /**
     * Checks every checkable row of the incoming list and never unchecks any row. The result also
     * counts rows that arrived already checked, including rows of other statuses, because the
     * mCheck test sits outside the status test. A null or empty list returns false.
     */
    private boolean markCheckableAny(List<CommodityWarehouseBean> list) {
        boolean anyChecked = false;
        if (list != null && list.size() > 0) {
            for (CommodityWarehouseBean item : list) {
                if (item.status == 1 || item.status == 7 || item.status == 9) {
                    if (item.mGoodsTimeBig) {
                        item.mCheck = true;
                    }
                }
                if (!anyChecked && item.mCheck)
                    anyChecked = true;
            }
        }
        return anyChecked;
    }

    /**
     * Same marking as markCheckableAny without the result; used when the caller keeps the view
     * selected anyway.
     */
    private void markCheckable(List<CommodityWarehouseBean> list) {
        if (list != null && list.size() > 0) {
            for (CommodityWarehouseBean item : list) {
                if (item.status == 1 || item.status == 7 || item.status == 9) {
                    if (item.mGoodsTimeBig) {
                        item.mCheck = true;
                    }
                }
            }
        }
    }

    /**
     * Sets the check flags of an incoming list before handing it to notifyDataChanged, using the
     * view's selected state as a select-all flag. When the view is selected, new checkable rows
     * come in checked. On refresh the view stays selected only if some row ends up checked;
     * otherwise it stays selected. When the view is not selected and refresh is true, checks are
     * carried over by id from the rows currently held.
     */
    public void updateSelection(View view, boolean refresh, List<CommodityWarehouseBean> list) {
        if (view.isSelected()) {
            if (refresh) {
                view.setSelected(markCheckableAny(list));
            } else {
                markCheckable(list);
                view.setSelected(true);
            }
        } else {
            // keep the check state of items that were already checked before the refresh
            if (refresh && getDataSize() > 0) {
                // The carry-over reads getData(), so it must run before notifyDataChanged receives
                // the new list. Each new row is matched against the first current row with an
                // equal id; TextUtils.equals treats two null ids as equal. The new row is checked
                // only if the old row was checked and the new row has mGoodsTimeBig; otherwise it
                // keeps its own flag.
                if (list != null && list.size() > 0) {
                    for (CommodityWarehouseBean item : list) {
                        for (CommodityWarehouseBean b : getData()) {
                            if (TextUtils.equals(item.id, b.id)) {
                                if (item.mGoodsTimeBig && b.mCheck)
                                    item.mCheck = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        notifyDataChanged(refresh, list);
    }

    /**
     * A non-null single ends the work early and is returned alone, without its status or check
     * being tested. Otherwise the result holds every checked checkable row in adapter order.
     */
    public List<CommodityWarehouseBean> collectCheckedSelectable(CommodityWarehouseBean single) {
        List<CommodityWarehouseBean> list = new ArrayList<>();
        if (single != null) {
            list.add(single);
        } else {
            for (CommodityWarehouseBean s : getData()) {
                if (s.status == 1 || s.status == 7 || s.status == 9) {
                    if (s.mGoodsTimeBig && s.mCheck) {
                        list.add(s);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Like collectCheckedSelectable, but the scan leaves status 7 rows out, matching
     * hasCheckedPayable.
     */
    public List<CommodityWarehouseBean> collectCheckedPayable(CommodityWarehouseBean single) {
        List<CommodityWarehouseBean> list = new ArrayList<>();
        if (single != null) {
            list.add(single);
        } else {
            for (CommodityWarehouseBean s : getData()) {
                if (s.status == 1 || s.status == 9) {
                    if (s.mGoodsTimeBig && s.mCheck) {
                        list.add(s);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Same scan as collectCheckedSelectable.
     */
    public List<CommodityWarehouseBean> collectCheckedOrSingle(CommodityWarehouseBean single) {
        List<CommodityWarehouseBean> list = new ArrayList<>();
        if (single != null) {
            list.add(single);
        } else {
            for (CommodityWarehouseBean s : getData()) {
                if (s.status == 1 || s.status == 7 || s.status == 9) {
                    if (s.mGoodsTimeBig && s.mCheck) {
                        list.add(s);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Applies the same rule as isAllSelected to a list the caller passes in; returns true when
     * that list holds no checkable rows.
     */
    public boolean isAllSelectedIn(List<CommodityWarehouseBean> list) {
        for (CommodityWarehouseBean s : list) {
            if (s.status == 1 || s.status == 7 || s.status == 9) {
                if (!s.mGoodsTimeBig)
                    continue;
                if (!s.mCheck)//未选中
                    return false;
            }
        }
        return true;
    }

}
