/*
 * Binds each warehouse item row to its picture, title, total price and a fixed "x1" count. From
 * the whole item list it also derives the values the pick-up screen sends: freight, comma-joined
 * ids and server time.
 */
package com.mall.ddbox.ui.home.pickup;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class PickUpAdapter extends BaseQuickAdapter<CommodityWarehouseBean, BaseViewHolder> {

    public PickUpAdapter() {
        super(R.layout.item_pick_up);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommodityWarehouseBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageLoader.load(iv_image, item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
        helper.addTextNull(R.id.tv_title, item.commodityTitle);
        helper.addTextNull(R.id.tv_money, item.totalPrice);
        helper.addTextNull(R.id.tv_size, "x1");
    }

    //不足3件商品时运费为12，否则为0
    public String getFreight() {
        return getDataSize() >= 3 ? "0" : "12";
    }

    /**
     * Joins the item ids with commas in list order. For example, ids 5 and 8 give "5,8", and no
     * items give "".
     */
    public String getIds() {
        if (getDataSize() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (CommodityWarehouseBean b : getData()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(b.id);
        }
        return builder.toString();
    }

    public long getSystemTime() {
        // The first item's server time stands for the whole list; an empty list gives 0.
        if (getDataSize() > 0) {
            return getData().get(0).mSystemTime;
        }
        return 0;
    }
}
