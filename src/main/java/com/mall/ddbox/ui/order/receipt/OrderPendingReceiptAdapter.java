/*
 * Binds each item of a pending-receipt order to a row with its title, price, image and a fixed x1
 * label. When the item carries logistics data, the row also gets a logistics block and a copy
 * button.
 */
package com.mall.ddbox.ui.order.receipt;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

/**
 * 待收货
 */
public class OrderPendingReceiptAdapter extends BaseQuickAdapter<CommodityWarehouseBean, BaseViewHolder> {

    public OrderPendingReceiptAdapter() {
        super(R.layout.item_order_pending_receipt);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommodityWarehouseBean item) {

        helper.addTextNull(R.id.tv_title, item.commodityTitle);
        helper.addTextNull(R.id.tv_money, item.commodityPrice);
        // The quantity is always shown as x1, whatever the item holds.
        helper.addTextNull(R.id.tv_specification, "x1");
        ImageLoader.load((ImageView) helper.getView(R.id.iv_image), item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);

        // The block shows only when both company and number are non-empty. If either is missing it
        // is hidden, and this else branch resets a recycled row that showed the block before.
        if ( !TextUtils.isEmpty(item.logisticsOrder) && !TextUtils.isEmpty(item.logisticsCompany)){
            helper.setVisibility(R.id.ll_logistics, true);
            helper.addTextNull(R.id.tv_logistics_name, item.logisticsCompany);
            helper.addTextNull(R.id.tv_logistics_number, item.logisticsOrder);
            // Registers the copy button as a child click target, so the activity's
            // onItemChildClick receives taps on it.
            helper.addOnClickListener(R.id.tv_logistics_copy);
        }else {
            helper.setVisibility(R.id.ll_logistics, false);
        }
    }
}
