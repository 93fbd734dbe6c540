/*
 * Backs the home box carousel by holding the box list and flagging a current box, whose price
 * label is hidden. The fragment pushes lists in with setData, moves the flag with
 * setCurrentPosition and lowers open counts with deductBoxNum. A tap on a non-current item becomes
 * an OnSwipeListener scroll request. Its direction compares the tapped view's x with the x
 * recorded for the current item, and its step count is 1 for neighbours and 2 otherwise.
 */
package com.mall.ddbox.ui.home.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.autorv.ScaleLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util2.DecimalUtils;
import app.util2.ImageLoader;
import app.util2.LoginUtils;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.ViewHolder> {
    public List<BoxInfoBean> boxList;
    /**
     * Set by the fragment from the copy-card result; the adapter itself never reads it.
     */
    public List<String> picList;
    public ScaleLayoutManager layoutManager;

    public OnSwipeListener swipeListener;

    public interface OnSwipeListener {
        /**
         * steps is 1 for a neighbour and 2 otherwise. direction is 0 for a direct jump, 1 for
         * backward and 2 for forward.
         */
        void onScrollAction(int steps, int direction, int position);
    }

    public HomePageAdapter(ScaleLayoutManager manager, OnSwipeListener listener) {
        this.layoutManager = manager;
        this.swipeListener = listener;
    }

    @Override
    public int getItemCount() {
        return boxList != null ? boxList.size() : 0;
    }

    public BoxInfoBean getBox(final int position) {
        // Returns null when no list is set or the position is past the end; position must not be
        // negative.
        return boxList != null && boxList.size() > position ? boxList.get(position) : null;
    }

    public List<BoxInfoBean> getBoxList() {
        return boxList;
    }

    public void markCurrentItem(final List<BoxInfoBean> list) {
        // Flags the new list before it replaces boxList, carrying over the layout manager's
        // current index. For example, current index 3 on a new 2-item list flags nothing. When the
        // adapter is still empty, item 0 is flagged.
        if (list == null || list.size() == 0) return;
        if (getItemCount() > 0) {
            final int position = layoutManager.getCurrentPosition();
            if (list.size() > position) list.get(position).mCurrent = true;
        } else {
            list.get(0).mCurrent = true;
        }
    }

    public void deductBoxNum(String orderId, String boxId, int count) {
        // Only the first box with a matching id changes, and its count is clamped at zero: boxNum
        // "5" minus 2 gives "3", and minus 7 gives "0". An unparsable boxNum counts as 0. Nothing
        // is rebound here.
        if (boxList != null && boxList.size() > 0) {
            for (BoxInfoBean box : boxList) {
                if (TextUtils.equals(boxId, box.id)) {
                    final int num = DecimalUtils.parseIntOrDefault(box.boxNum, 0);
                    if (num > count) {
                        box.boxNum = String.valueOf(num - count);
                    } else {
                        box.boxNum = "0";
                    }
                    return;
                }
            }
        }
    }

    public void setCurrentPosition(int position) {
        // Clears the first flag found and flags the new position. It then toggles the price labels
        // of views already on screen directly, because mCurrent only affects a view when it is
        // next bound. An out-of-range position changes nothing.
        if (boxList != null && boxList.size() > position) {
            int lastPosition = -1;
            for (int i = 0; i < boxList.size(); i++) {
                BoxInfoBean box = boxList.get(i);
                if (box.mCurrent) {
                    box.mCurrent = false;
                    lastPosition = i;
                    break;
                }
            }
            boxList.get(position).mCurrent = true;
            if (lastPosition == -1 || lastPosition == position) return;
            View lastView = layoutManager.findViewByPosition(lastPosition);
            if (lastView != null) {
                View priceLayout = lastView.findViewById(R.id.ll_price);
                if (priceLayout != null) priceLayout.setVisibility(View.VISIBLE);
            }
            View currentView = layoutManager.findViewByPosition(position);
            if (currentView != null) {
                View priceLayout = currentView.findViewById(R.id.ll_price);
                if (priceLayout != null) priceLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setData(List<BoxInfoBean> list) {
        markCurrentItem(list);
        // Replaces the list reference and rebinds every item.
        boxList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BoxInfoBean box = boxList.get(position);
        holder.cardIcon.setVisibility(box.mCopyCard ? View.VISIBLE : View.INVISIBLE);
        // Only hotType 2 shows the hot badge; the current box hides its price label.
        holder.hotIcon.setVisibility(box.hotType==2 ? View.VISIBLE : View.INVISIBLE);
        holder.priceView.setText(box.price);
        holder.priceLayout.setVisibility(box.mCurrent ? View.INVISIBLE : View.VISIBLE);
        if (TextUtils.isEmpty(box.boxSmallPic)) {
            holder.boxImage.setImageResource(R.mipmap.home_default);
        } else {
            ImageLoader.load(holder.boxImage, box.boxSmallPic, R.mipmap.home_default, R.mipmap.home_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (swipeListener != null && holder.getAdapterPosition() != layoutManager.getCurrentPosition() && !LoginUtils.isFastClick()) {
                    // Until initialX is recorded it stays 0, and the tap asks for a direct jump
                    // (direction 0). Once recorded, a target beside the current item, including
                    // the wrap between first and last, scrolls 1 step, and anything farther
                    // scrolls 2. A recorded x greater than the tapped view's x scrolls backward.
                    // For example, with 5 items and current 0, target 4 gives 1 step and target 2
                    // gives 2.
                    recordInitialX();
                    final int target = holder.getAdapterPosition();
                    if (initialX == 0) {
                        swipeListener.onScrollAction(1, 0, holder.getAdapterPosition());
                    } else {
                        final int currentPosition = layoutManager.getCurrentPosition();
                        // neighbour of the current item (wrapping around the ends) or a farther one
                        if ((currentPosition == 0 && target == getItemCount() - 1) ||
                                (target == 0 && currentPosition == getItemCount() - 1) ||
                                currentPosition - target == 1 || target - currentPosition == 1) {
                            swipeListener.onScrollAction(1, initialX > v.getX() ? 1 : 2, holder.getAdapterPosition());
                        } else {
                            swipeListener.onScrollAction(2, initialX > v.getX() ? 1 : 2, holder.getAdapterPosition());
                        }
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page, parent, false));
    }

    /**
     * x of the current item's view, where 0 means not yet recorded; recordInitialX sets it only
     * while it is 0.
     */
    public float initialX;

    public void recordInitialX() {
        // Records the value only while items exist and the current item's view is found. Any
        // exception leaves initialX unchanged.
        try {
            if (initialX == 0 && layoutManager != null && getItemCount() != 0) {
                final View cView = layoutManager.findViewByPosition(layoutManager.getCurrentPosition());
                if (cView != null) initialX = cView.getX();
            }
        } catch (Exception ignored) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView boxImage;
        public AppCompatImageView cardIcon;
        public AppCompatImageView hotIcon;
        public View priceLayout;
        public RefreshView priceView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            boxImage = itemView.findViewById(R.id.iv_box);
            cardIcon = itemView.findViewById(R.id.iv_card);
            hotIcon = itemView.findViewById(R.id.iv_hot);
            priceLayout = itemView.findViewById(R.id.ll_price);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }
}
