/*
 * Lists payment channels as rows with a title, an icon and a check mark, and tracks one selected
 * row by position. The activity moves the selection when a row is tapped and reads it back with
 * getSelectedItem when paying.
 */
package com.mall.ddbox.ui.order.pay;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util2.ImageLoader;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.pay.PayChannelBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

public class PayTypeAdapter extends BaseQuickAdapter<PayChannelBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first channel is preselected once data arrives.
     */
    public int selectedPosition = 0;

    public PayTypeAdapter() {
        super(R.layout.item_order_pay_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PayChannelBean item) {
        // Only the row whose adapter position equals selectedPosition shows its check mark.
        helper.getView(R.id.iv_cb).setSelected(selectedPosition == helper.getAdapterPosition());
        helper.addTextNull(R.id.tv_title, item.title);
        ImageLoader.load((ImageView) helper.getView(R.id.iv_image), item.chargePic, R.mipmap.home_default, R.mipmap.home_default);
    }

    public PayChannelBean getSelectedItem() {
        // Guards against an index past the data, so position 0 on an empty list gives null.
        if (getDataSize() > selectedPosition)
            return getItem(selectedPosition);
        else
            return null;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row so the old check mark clears as the new one appears.
        notifyDataSetChanged();
    }
}
