/*
 * Binds each opened-box record: the box's time, title, description, price, quantity and picture go
 * into the row's own views. Its commodity list goes to an OpenBoxRecordRvItemView, which reuses
 * its nested rows between binds. Views are looked up once when a ViewHolder is built, so convert
 * only sets values.
 */
package com.mall.ddbox.ui.me.boxrecord;

import android.view.View;

import androidx.annotation.NonNull;

import app.util2.ImageLoader;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.me.BoxRecordBean;
import com.mall.ddbox.bean.order.OrderItemBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class OpenBoxRecordAdapter extends BaseQuickAdapter<BoxRecordBean, OpenBoxRecordAdapter.ViewHolder> {

    public OpenBoxRecordAdapter() {
        super(R.layout.item_open_box_record);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, BoxRecordBean bean) {
        holder.timeView.setText("开盒时间：" + bean.mCreateTime);
        holder.titleView.setText(bean.boxTitle);
        holder.describeView.setText(bean.boxDesc);
        holder.priceView.setText(bean.price);
        holder.specView.setText("x" + bean.quantity);
        ImageLoader.load(holder.boxImage, bean.boxPic, R.mipmap.home_default, R.mipmap.home_default);
        // The callback runs once per commodity row. Its holder and bean parameters shadow the
        // outer ones, so inside it they mean the nested row and the OrderItemBean. Every commodity
        // row shows a fixed "x1".
        holder.commodityView.setItems(bean.commodityList, new OpenBoxRecordRvItemView.OnItemBindListener() {
            @Override
            public void bind(OpenBoxRecordRvItemView.ItemHolder holder, OrderItemBean bean) {
                holder.titleView.setText(bean.commodityTitle);
                holder.priceView.setText(bean.commodityPrice);
                holder.sizeView.setText("x1");
                ImageLoader.load(holder.imageView, bean.commodityPic);
            }
        });
    }

    /**
     * Caches the box views and the nested commodity view found in item_open_box_record.
     */
    public class ViewHolder extends BaseViewHolder {

        public RoundedImageView boxImage;

        public RefreshView timeView, titleView, describeView, priceView, specView;
        public OpenBoxRecordRvItemView commodityView;

        public ViewHolder(View itemView) {
            super(itemView);
            //box
            boxImage = itemView.findViewById(R.id.iv_box);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            describeView = itemView.findViewById(R.id.tv_describe);
            priceView = itemView.findViewById(R.id.tv_money);
            specView = itemView.findViewById(R.id.tv_specification);
            //commodity
            commodityView = itemView.findViewById(R.id.riv_view);
        }
    }
}
