/*
 * Adapter for the commodity detail list: each item is an image URL string, which convert loads
 * into the row's image view with home_default for both drawable arguments and Glide's disk cache
 * turned off.
 */
package com.mall.ddbox.ui.rec.commodity;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CommodityDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommodityDetailsAdapter() {
        super(R.layout.item_commodity_details);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        //加载商品详情布局中图片
        ImageLoader.load(helper.getView(R.id.iv_image), item, R.mipmap.home_default, R.mipmap.home_default, DiskCacheStrategy.NONE);
    }
}
