/*
 * Shows a variable-length list of commodity rows as child views of a LinearLayout, reusing row
 * holders across setItems calls. setItems compares the new size with the previous one. Rows
 * present in both are rebound, surplus child views are removed, and missing rows come from
 * obtainItemHolder, which also runs the caller's bind callback. Holders stay in itemHolders even
 * after their views are removed, so they can be reattached later.
 */
package com.mall.ddbox.ui.me.boxrecord;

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

public class OpenBoxRecordRvItemView extends LinearLayout {

    public interface OnItemBindListener {
        void bind(ItemHolder holder, OrderItemBean bean);
    }

    public class ItemHolder {
        public ItemHolder(int pos, int size) {
            // Inflates the row layout without a parent; setItems attaches it with addView. The
            // divider under the last row is hidden: with size 3, only pos 2 hides it.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_open_box_record_item, null);

            //获取实例
            imageView = itemView.findViewById(R.id.iv_item_image);
            titleView = itemView.findViewById(R.id.tv_item_title);
            priceView = itemView.findViewById(R.id.tv_item_money);
            sizeView = itemView.findViewById(R.id.tv_item_size);
            lineView = itemView.findViewById(R.id.v_item_line);

            //设置其他
            lineView.setVisibility(pos == size - 1 ? INVISIBLE : VISIBLE);
        }

        public View itemView, lineView;
        public RoundedImageView imageView;
        public RefreshView titleView, priceView, sizeView;
    }

    public OpenBoxRecordRvItemView(Context context) {
        this(context, null);
    }

    public OpenBoxRecordRvItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenBoxRecordRvItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        itemHolders = new ArrayList<>();
    }

    /**
     * Indexed by row position. It keeps holders whose views were removed so they can be
     * reattached.
     */
    public List<ItemHolder> itemHolders;
    public OnItemBindListener listener;
    /**
     * The list from the last non-empty setItems call; its size tells setItems how many child rows
     * are attached.
     */
    public List<OrderItemBean> items;

    private ItemHolder obtainItemHolder(int pos, List<OrderItemBean> itemBeans) {
        ItemHolder holder;
        if (pos < itemHolders.size()) {
            holder = itemHolders.get(pos);
            // A reused holder may now be last or not last, so its divider is recomputed from the
            // new list size.
            holder.lineView.setVisibility(pos == itemBeans.size() - 1 ? INVISIBLE : VISIBLE);
        } else {
            holder = new ItemHolder(pos, itemBeans.size());
            itemHolders.add(holder);
        }
        if (listener != null) listener.bind(holder, itemBeans.get(pos));
        return holder;
    }

    public void setItems(List<OrderItemBean> itemBeans, OnItemBindListener listener) {
        // An empty or null list only hides this view. Children, holders and items stay as they
        // were, so the next non-empty call compares against the earlier list.
        if (itemBeans == null || itemBeans.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Stored before any row is obtained, because obtainItemHolder calls the listener for each
        // row it returns.
        this.listener = listener;

        final int newSize = itemBeans.size();
        if (items == null) {
            ItemHolder holder;
            for (int i = 0; i < newSize; i++) {
                holder = obtainItemHolder(i, itemBeans);
                if (holder == null) {
                    return;
                }
                addView(holder.itemView);
            }
        } else {
            int oldSize = items.size();
            // Rows that stay on screen show the new items
            for (int i = 0; i < Math.min(oldSize, newSize); i++) {
                obtainItemHolder(i, itemBeans);
            }
            // For example, going from 3 rows to 1 rebinds row 0 and removes child views 1 and 2.
            // Going back to 3 later rebinds row 0 and reattaches the cached holders 1 and 2.
            if (oldSize > newSize) {
                removeViews(newSize, oldSize - newSize);
            } else if (oldSize < newSize) {
                ItemHolder holder;
                for (int i = oldSize; i < newSize; i++) {
                    holder = obtainItemHolder(i, itemBeans);
                    if (holder == null) {
                        return;
                    }
                    addView(holder.itemView);
                }
            }
        }

        items = itemBeans;
    }
}
