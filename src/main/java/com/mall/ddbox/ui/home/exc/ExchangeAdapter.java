/*
 * Binds one row per commodity and derives the comma-joined id list and the summed score used by
 * the exchange screen.
 */
package com.mall.ddbox.ui.home.exc;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.DecimalUtils;
import app.util2.ImageLoader;

public class ExchangeAdapter extends BaseQuickAdapter<CommodityWarehouseBean, BaseViewHolder> {

    public ExchangeAdapter() {
        super(R.layout.item_exchange);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, CommodityWarehouseBean data) {
        // The divider is hidden only on the last data row. With 3 items, the row at position 2
        // hides it and rows 0 and 1 show it.
        holder.setVisible(R.id.v_line, holder.getAdapterPosition() != getDataSize() - 1);
        ImageLoader.load((ImageView) holder.getView(R.id.iv_image), data.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
        holder.addTextNull(R.id.tv_title, data.commodityTitle);
        holder.addTextNull(R.id.tv_value, data.commodityScore);
        holder.addTextNull(R.id.tv_size, "x1");
    }

    public String getCommodityIds() {
        // An empty list yields an empty id string, which is still sent by the exchange click.
        if (getDataSize() == 0) return "";
        StringBuilder str = new StringBuilder();
        for (CommodityWarehouseBean data : getData()) {
            if (str.length() > 0) {
                str.append(",");
            }
            // Ids are joined in list order, with a comma only between entries. Ids 5 and 7 give
            // "5,7".
            str.append(data.id);
        }
        return str.toString();
    }

    public String getTotalScore() {
        // An empty list short-circuits to "0", the same starting value the loop uses.
        if (getDataSize() == 0) return "0";
        String price = "0";
        for (CommodityWarehouseBean data : getData()) {
            // Null or empty scores are skipped, so they count as zero instead of reaching
            // DecimalUtils.
            if (!TextUtils.isEmpty(data.commodityScore)) {
                price = DecimalUtils.addScaledStripped(price, data.commodityScore, 2);
            }
        }
        return DecimalUtils.stripTrailingZeros(price);
    }
}
