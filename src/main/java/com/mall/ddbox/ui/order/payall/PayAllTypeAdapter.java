/*
 * Binds payment channels to rows with a title, an icon and a checkbox, and tracks one selected row
 * by its index. The index starts at the first item.
 */
package com.mall.ddbox.ui.order.payall;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.pay.PayChannelBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

/**
 *  支付方式适配器
 */
public class PayAllTypeAdapter extends BaseQuickAdapter<PayChannelBean, BaseViewHolder> {


    /**
     * An index into the data list, not a channel id. It is not cleared when the list is replaced.
     */
    public int selectedPosition =0;

    public PayAllTypeAdapter() {
        super(R.layout.item_order_pay_all_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PayChannelBean item) {

        // The checkbox state is recomputed on each bind by comparing positions. That is why a
        // selection change redraws every row.
        helper.getView(R.id.iv_cb).setSelected(selectedPosition == helper.getAdapterPosition());
        helper.addTextNull(R.id.tv_title, item.title);

        ImageLoader.load((ImageView) helper.getView(R.id.iv_image), item.chargePic, R.mipmap.home_default, R.mipmap.home_default);
    }

    public PayChannelBean getSelectedItem() {
        // An index past the end, including any index on an empty list, returns null instead of
        // calling getItem.
        if (getDataSize() > selectedPosition) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
