/*
 * Renders the horizontal strip of score filters and tracks the chosen one by position; ExcFragment
 * updates selectedPosition on taps and reads getSelectedTitle when requesting the list.
 */
package com.mall.ddbox.ui.exc.main;

import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

public class ExchangeTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public int selectedPosition = 0;

    public ExchangeTabAdapter() {
        super(R.layout.item_exchange_tab);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String value) {
        // A divider is shown after every entry except the last.
        holder.setVisible(R.id.v_line, holder.getAdapterPosition() != getDataSize() - 1);
        RefreshView refreshView = holder.getView(R.id.tv_title);
        refreshView.setSelected(selectedPosition == holder.getAdapterPosition());
        refreshView.setTextValue(value);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshView.getLayoutParams();
        // Only the first entry gets the 15dp left margin; every other entry is set back to 0
        // because recycled views keep their previous margin.
        layoutParams.leftMargin = holder.getAdapterPosition() == 0 ? mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15dp) : 0;
        refreshView.setLayoutParams(layoutParams);
    }

    /**
     * Returns empty when the position is past the data, e.g. before any filters load, or when the
     * entry is 全部, so both cases send an empty score.
     */
    public String getSelectedTitle() {
        if (getDataSize() > selectedPosition) {
            String selectedValue = getItem(selectedPosition);
            if (!TextUtils.isEmpty(selectedValue) && TextUtils.equals(selectedValue, "全部")) {
                return "";
            }
            return selectedValue;
        }
        return "";
    }
}
