/*
 * Binds the gift rows and supplies the id list, the first item and the share title that the give
 * screen uses for its request and WeChat message.
 */
package com.mall.ddbox.ui.home.give;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class GiveAdapter extends BaseQuickAdapter<CommodityWarehouseBean, BaseViewHolder> {

    public GiveAdapter() {
        super(R.layout.item_give);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, CommodityWarehouseBean data) {
        // The default image is used both while loading and when loading fails.
        ImageLoader.load((ImageView) holder.getView(R.id.iv_image), data.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
        holder.addTextNull(R.id.tv_title, data.commodityTitle);
        holder.addTextNull(R.id.tv_money, data.totalPrice);
        // The quantity is always shown as "x1", whatever the item holds.
        holder.addTextNull(R.id.tv_size, "x1");
    }

    public CommodityWarehouseBean getFirstItem() {
        // Throws IndexOutOfBoundsException on an empty list, so callers must check the size first.
        return getData().get(0);
    }

    public String getCommodityIds() {
        // An empty list gives "", which the give screen treats as nothing to give. Two items with
        // ids 3 and 9 give "3,9".
        if (getDataSize() == 0) return "";
        StringBuilder str = new StringBuilder();
        for (CommodityWarehouseBean data : getData()) {
            if (str.length() > 0) {
                str.append(",");
            }
            str.append(data.id);
        }
        return str.toString();
    }

    public String getPendingHint() {
        // The count is the current data size, so it follows any later data change.
        return "您有" + getDataSize() + "件商品待领取";
    }
}
