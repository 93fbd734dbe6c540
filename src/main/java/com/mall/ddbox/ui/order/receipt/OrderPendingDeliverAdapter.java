/*
 * Binds each item of a pending-shipment order to a row with its title, price, image and a fixed
 * quantity label.
 */
package com.mall.ddbox.ui.order.receipt;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

/**
 * 待发货
 */
public class OrderPendingDeliverAdapter extends BaseQuickAdapter<CommodityWarehouseBean, BaseViewHolder> {

    public OrderPendingDeliverAdapter() {
        super(R.layout.item_order_pending_deliver);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommodityWarehouseBean item) {

        helper.addTextNull(R.id.tv_title, item.commodityTitle);
        helper.addTextNull(R.id.tv_money, item.commodityPrice);
        // The quantity is always shown as x1, whatever the item holds.
        helper.addTextNull(R.id.tv_specification, "x1");
        ImageLoader.load((ImageView) helper.getView(R.id.iv_image), item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
    }
}
