/*
 * Lays out rows in order: one header row that holds every header view in a vertical LinearLayout,
 * one row per data item, then one footer row built the same way. While an empty view is set and
 * the data is empty, that view is the only row. View types decide which holder onCreateViewHolder
 * makes, and adapter positions are reduced by the header row count before they reach convert or a
 * listener. Every mutator calls notifyDataSetChanged, so there are no item-level change
 * animations.
 */
package com.mall.ddbox.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with one row layout, optional header/footer views and an
 * empty view, and item / item-child click listeners. Positions given to listeners are data indexes.
 * VH may be an inner class of the subclass: it is created by reflection from the type argument.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Type codes for the three special rows; data rows use type 0, so these codes must differ from
     * 0 and from one another.
     */
    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Taken from the parent each time a holder is created, so it stays null until the first row is
     * created.
     */
    protected Context mContext;
    private final int layoutResId;
    /**
     * The adapter owns this list: notifyDataChanged copies callers' items into it, and getData
     * returns it live, so direct edits need a notify call to show.
     */
    private final List<T> data = new ArrayList<>();
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public abstract void convert(@NonNull VH holder, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int getDataSize() {
        return data.size();
    }

    /**
     * refresh replaces the data, otherwise the list is appended; null counts as empty.
     */
    public void notifyDataChanged(boolean refresh, List<T> list) {
        if (refresh) {
            data.clear();
        }
        if (list != null) {
            // A null list with refresh set just clears the data, which brings up the empty view if
            // one has been set.
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // position is a data index; a value out of range throws from List.remove.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            // The container is created with the first header and reused afterwards, so all headers
            // share one row and stack vertically in the order they were added.
            headerLayout = createLayout(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = createLayout(footer.getContext());
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    /**
     * Shown as the only row while the data is empty.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            // MATCH_PARENT in both directions lets the empty view fill the RecyclerView.
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept; setting a new one replaces the previous view.
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private LinearLayout createLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    int getHeaderLayoutCount() {
        // Counts rows, not views: any number of header views make exactly one row, and no views
        // make none.
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isEmptyShown() {
        // The empty row needs both an empty view and no data; headers and footers are not shown
        // while it is.
        return emptyLayout != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        // For example, header views present, 5 items and no footer give 6 rows.
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        // With a header row and 5 items, position 0 is the header, positions 1 to 5 are data rows
        // and position 6 is the footer.
        return position - headers < data.size() ? 0 : FOOTER_VIEW;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Special rows wrap the adapter's own container view in a plain BaseViewHolder, whose
        // adapter field stays null, so child click listeners added to it deliver nothing.
        View special = viewType == HEADER_VIEW ? headerLayout : viewType == FOOTER_VIEW ? footerLayout : viewType == EMPTY_VIEW ? emptyLayout : null;
        if (special != null) {
            return (VH) new BaseViewHolder(special);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        VH holder = createViewHolder(view);
        // Links the holder back to this adapter so that addOnClickListener can reach
        // onItemChildClickListener.
        holder.adapter = this;
        view.setOnClickListener(v -> {
            // The position is read at click time, not when the holder is created, because the
            // holder is reused for other rows; NO_POSITION during layout changes is ignored.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (getItemViewType(position) == 0) {
            // Only data rows are bound; header, footer and empty rows keep their views unchanged.
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    /**
     * Creates the VH named by the subclass's type argument; an inner class gets this adapter as
     * its outer instance.
     */
    @SuppressWarnings("unchecked")
    private VH createViewHolder(View view) {
        Class<?> holderClass = null;
        // Walks up from the concrete subclass until a generic superclass has a type argument that
        // is a BaseViewHolder subclass; if one declaration has several, the last one wins.
        for (Class<?> c = getClass(); holderClass == null && c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        holderClass = (Class<?>) arg;
                    }
                }
            }
        }
        // With no usable type argument, or with VH declared as BaseViewHolder itself, a plain
        // BaseViewHolder is made.
        if (holderClass == null || holderClass == BaseViewHolder.class) {
            return (VH) new BaseViewHolder(view);
        }
        try {
            // A non-static inner class's constructor takes its outer instance as the first
            // parameter, so this adapter is passed in, and it must be an instance of the holder's
            // declaring class.
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class);
                // setAccessible lets private or package-private holder constructors be used.
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(this, view);
            }
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (VH) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            // A holder class without a (View) or (outer, View) constructor fails here when the
            // first data row is created.
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
    }
}
