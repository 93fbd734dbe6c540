/*
 * Holds one row's views: getView finds a child by id on first use and caches it, and the setters
 * build on getView and return the holder so that calls can be chained. Click wiring uses the
 * adapter link that BaseQuickAdapter sets on the holders it inflates.
 */
package com.mall.ddbox.widget.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link BaseQuickAdapter}: looks child views up once and caches them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; a cached null counts as not found, so an id missing from the row is looked
     * up again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set by the adapter that created this holder; child clicks are delivered to it.
     */
    BaseQuickAdapter adapter;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view class throws ClassCastException where
        // the caller assigns the result.
        return (V) view;
    }

    /**
     * Sets the text, a null value as "".
     */
    public BaseViewHolder addTextNull(@IdRes int viewId, String value) {
        // The view at viewId must be a TextView or a subclass of it, or this assignment throws
        // ClassCastException.
        TextView view = getView(viewId);
        view.setText(value == null ? "" : value);
        return this;
    }

    /**
     * VISIBLE or INVISIBLE (keeps its space).
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * VISIBLE or GONE.
     */
    public BaseViewHolder setVisibility(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Clicks on these children go to the adapter's OnItemChildClickListener with the data position.
     */
    @SuppressWarnings("unchecked")
    public BaseViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int viewId : viewIds) {
            View view = getView(viewId);
            // Ids that are not found in the row are skipped without error.
            if (view != null) {
                view.setOnClickListener(v -> {
                    // Read at click time, since the holder can be rebound to another row.
                    int position = getAdapterPosition();
                    if (adapter != null && adapter.onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                        // Subtracting the header row count turns the adapter position into a data
                        // index, matching what the row click listener receives.
                        adapter.onItemChildClickListener.onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
                    }
                });
            }
        }
        return this;
    }
}
