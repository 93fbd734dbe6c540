/*
 * Shows a list of order items as child rows of a LinearLayout, with one inflated ItemHolder per
 * row. The first non-empty setItems call builds and binds a row per item. Later calls trim or grow
 * the children to the new size, then rebind every row through the caller's OnItemBindListener.
 * Holders are cached by position and kept after their views are removed, so a later longer list
 * reuses them.
 */
package com.mall.ddbox.ui.order.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.order.OrderItemBean;
import com.mall.ddbox.widget.RefreshView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderRvItemView extends LinearLayout {

    /**
     * Cache indexed by row position; it only grows, so it can hold more holders than there are
     * child views.
     */
    public List<ItemHolder> holders;
    public OnItemBindListener binder;
    /**
     * Null until the first non-empty list, which picks the first-build path in setItems.
     */
    public List<OrderItemBean> items;

    public MyOrderRvItemView(Context context) {
        this(context, null);
    }

    public MyOrderRvItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyOrderRvItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        holders = new ArrayList<>();
    }

    public void setItems(List<OrderItemBean> list, OnItemBindListener binder){
        // A null or empty list only hides the view, so the next call compares against the list
        // shown before it.
        if(list == null || list.isEmpty()){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        this.binder = binder;
        int nNewSize = list.size();
        if (items == null) {
            for (int i = 0; i < nNewSize; ++ i) {
                ItemHolder holder = obtainHolder(i, list);
                if (binder != null) {
                    binder.bind(holder, list.get(i));
                }
                addView(holder.root);
            }

        } else {
            int nOldSize = items.size();
            if (nOldSize > nNewSize) {
                // Drops trailing children only; going from 5 to 3 items removes the child views at
                // index 3 and 4, while their holders stay cached.
                removeViews(nNewSize, nOldSize - nNewSize);

            } else if (nOldSize < nNewSize) {
                for (int i = nOldSize; i < nNewSize; ++ i) {
                    ItemHolder holder = obtainHolder(i, list);
                    if (holder == null) {return;}
                    addView(holder.root);
                }
            }

            // Rebinds every position and moves the divider, since a row that was last before may
            // not be last now.
            for (int i = 0; i < nNewSize; ++i) {
                ItemHolder holder = obtainHolder(i, list);
                if (holder != null) {
                    // reused holders keep the divider state of the previous list
                    holder.line.setVisibility(i == nNewSize - 1 ? INVISIBLE : VISIBLE);
                    if (binder != null) {
                        binder.bind(holder, list.get(i));
                    }
                }
            }
        }

        items = list;
    }

    /**
     * Callers ask for positions in ascending order, so a newly built holder lands at index pos.
     */
    private ItemHolder obtainHolder(int pos, List<OrderItemBean> list) {
        ItemHolder holder = null;
        if(pos < holders.size()){
            holder = holders.get(pos);
        }else{
            holder = new ItemHolder(pos,list.size());
            holders.add(holder);
        }
        return holder;
    }

    public class ItemHolder {
        public RoundedImageView image;
        public RefreshView title;
        public RefreshView money;
        public RefreshView size;
        public View root;
        public View line;

        public ItemHolder(int pos,int size) {
            root = LayoutInflater.from(getContext()).inflate(R.layout.iitem_order_commodity_item, null);
            image = root.findViewById(R.id.iv_image);
            title = root.findViewById(R.id.tv_title);
            money = root.findViewById(R.id.tv_money);
            this.size = root.findViewById(R.id.tv_size);
            line = root.findViewById(R.id.v_item_line);
            // Hides the divider under the last row; pos 2 of size 3 is invisible.
            line.setVisibility(pos==size-1 ? INVISIBLE:VISIBLE);
        }
    }
    public interface OnItemBindListener {
        void bind(ItemHolder holder, OrderItemBean item);
    }
}
