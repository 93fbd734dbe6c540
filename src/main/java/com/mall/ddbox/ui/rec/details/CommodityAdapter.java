/*
 * Binds one commodity per row for the box detail list. Title and price text go through
 * addTextNull, the commodity picture goes into iv_box and the grade picture into the view with id
 * tv_tip, each image using home_default for both drawable arguments. BoxDetailsActivity fills this
 * adapter from showBoxDetail and opens commodity details when an item is clicked.
 */
package com.mall.ddbox.ui.rec.details;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class CommodityAdapter extends BaseQuickAdapter<CommodityBean, BaseViewHolder> {

    public CommodityAdapter() {
        super(R.layout.item_box_details_commodity);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CommodityBean item) {
        holder.addTextNull(R.id.tv_title, item.title);
        holder.addTextNull(R.id.tv_money, item.price);
        ImageLoader.load(holder.getView(R.id.iv_box), item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
        ImageLoader.load(holder.getView(R.id.tv_tip), item.gradePic, R.mipmap.home_default, R.mipmap.home_default);
    }
}
