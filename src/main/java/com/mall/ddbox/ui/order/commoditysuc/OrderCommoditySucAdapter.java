/*
 * Binds the goods rows of the completed-order page: each CommodityWarehouseBean is shown with its
 * title, its price, a fixed quantity text and its picture.
 */
package com.mall.ddbox.ui.order.commoditysuc;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class OrderCommoditySucAdapter extends BaseQuickAdapter<CommodityWarehouseBean, BaseViewHolder> {

    public OrderCommoditySucAdapter() {
        super(R.layout.item_order_commodity_suc);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CommodityWarehouseBean item) {
        holder.addTextNull(R.id.tv_title, item.commodityTitle);
        holder.addTextNull(R.id.tv_money, item.commodityPrice);
        // The quantity is fixed at "x1" and goes into tv_specification, where the pending-payment
        // adapter uses tv_size.
        holder.addTextNull(R.id.tv_specification, "x1");

        ImageView view = (ImageView) holder.getView(R.id.iv_image);
        // home_default is passed for both fallback image arguments.
        ImageLoader.load(view, item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
    }
}
