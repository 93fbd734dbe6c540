/*
 * Binds read-only warehouse rows in one of four layouts chosen by the type given at construction,
 * writing the same bean fields into different sets of view ids. The caller's layoutRes has to
 * contain the ids its type uses. Only type 1 registers a click target, on tv_confirm, and any
 * other type value binds nothing.
 */
package com.mall.ddbox.ui.home.warehouse;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class WcOtherAdapter extends BaseQuickAdapter<CommodityWarehouseBean, BaseViewHolder> {

    // selects which item layout variant is bound (1 to 4)
    public int type;

    /**
     * type is stored without a check, so a value outside 1 to 4 leaves every row as inflated.
     */
    public WcOtherAdapter(int layoutRes, int type) {
        super(layoutRes);
        this.type = type;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CommodityWarehouseBean item) {

        // type is read on every bind, so changing the public field affects the rows bound after
        // the change.
        if (type == 1) {
            ImageLoader.load(holder.getView(R.id.iv_image), item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
            holder.addTextNull(R.id.tv_time, item.carryGoodsTime);
            holder.addTextNull(R.id.tv_title, item.commodityTitle);
            holder.addTextNull(R.id.tv_money, item.totalPrice);
            // Quantity is a fixed x1, not a value read from the bean.
            holder.addTextNull(R.id.tv_size, "x1");
            RefreshView view = holder.getView(R.id.tv_confirm);
            // payFlag 1 shows the go_pay label and background; any other value falls back to the
            // to_view label.
            if (item.payFlag == 1) {
                view.setBackgroundResource(R.drawable.r16_fccf44);
                view.setTextValue(mContext.getString(R.string.go_pay));
            } else {
                view.setBackgroundResource(R.drawable.rt16_878787);
                view.setTextValue(mContext.getString(R.string.to_view));
            }
            // Only type 1 makes a row clickable through the adapter's child-click route.
            holder.addOnClickListener(R.id.tv_confirm);
        } else if (type == 2) {
            ImageLoader.load(holder.getView(R.id.iv_image), item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
            holder.addTextNull(R.id.tv_time, item.carryGoodsTime);
            holder.addTextNull(R.id.tv_app_value, item.commodityScore);
            holder.addTextNull(R.id.tv_title, item.commodityTitle);
            holder.addTextNull(R.id.tv_money, item.totalPrice);
            holder.addTextNull(R.id.tv_size, "x1");
        } else if (type == 3) {
            // Types 3 and 4 bind the same fields, including the user's avatar and nickname, with
            // user_head as both placeholder and error image.
            ImageLoader.load(holder.getView(R.id.civ_head), item.userPic, R.mipmap.user_head, R.mipmap.user_head);
            ImageLoader.load(holder.getView(R.id.iv_image), item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
            holder.addTextNull(R.id.tv_time, item.carryGoodsTime);
            holder.addTextNull(R.id.tv_name, item.nickName);
            holder.addTextNull(R.id.tv_title, item.commodityTitle);
            holder.addTextNull(R.id.tv_money, item.totalPrice);
            holder.addTextNull(R.id.tv_size, "x1");
        } else if (type == 4) {
            ImageLoader.load(holder.getView(R.id.civ_head), item.userPic, R.mipmap.user_head, R.mipmap.user_head);
            ImageLoader.load(holder.getView(R.id.iv_image), item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
            holder.addTextNull(R.id.tv_time, item.carryGoodsTime);
            holder.addTextNull(R.id.tv_name, item.nickName);
            holder.addTextNull(R.id.tv_title, item.commodityTitle);
            holder.addTextNull(R.id.tv_money, item.totalPrice);
            holder.addTextNull(R.id.tv_size, "x1");
        }
    }
}
