/*
 * Binds the goods rows of the pending-payment page: each CommodityWarehouseBean becomes one row
 * showing its title, its price, a fixed quantity text and its picture.
 */
package com.mall.ddbox.ui.order.commodity;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class CommodityPendingPaymentAdapter extends BaseQuickAdapter<CommodityWarehouseBean, BaseViewHolder> {

    public CommodityPendingPaymentAdapter() {
        super(R.layout.iitem_order_commodity_pending_payment);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CommodityWarehouseBean item) {
        holder.addTextNull(R.id.tv_title, item.commodityTitle);
        holder.addTextNull(R.id.tv_money, item.commodityPrice);
        // The quantity text is always "x1" and is not read from the item.
        holder.addTextNull(R.id.tv_size, "x1");

        ImageView view = (ImageView) holder.getView(R.id.iv_image);
        // home_default is passed for both fallback image arguments.
        ImageLoader.load(view, item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
    }
}
