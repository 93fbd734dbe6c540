/*
 * Subclasses bind by item index through convertItem, and getKey turns a page position into that
 * index; PageChangeCallback relies on the same mapping. The list must be set before the pager lays
 * out, and a null or empty list gives no pages at all.
 */
package com.mall.ddbox.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A looping ViewPager2 adapter: the pages are [copy of the last item, item 0 .. item n-1, copy of
 * the first item], and each page is bound with the index (key) of the item it shows.
 * PageChangeCallback moves the pager from a copy onto the item it copies.
 */
public abstract class PageBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> list;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract void convertItem(VH holder, int key);

    /**
     * The item shown on a page.
     */
    public int getKey(int position) {
        int count = list.size();
        // With 3 items there are 5 pages: page 0 maps to item 2, pages 1 to 3 map to items 0 to 2,
        // and page 4 maps to item 0.
        return position == 0 ? count - 1 : position == count + 1 ? 0 : position - 1;
    }

    @Override
    public int getItemCount() {
        return list == null || list.isEmpty() ? 0 : list.size() + 2;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convertItem(holder, getKey(position));
    }
}
