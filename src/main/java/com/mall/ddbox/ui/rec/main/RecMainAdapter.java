/*
 * Binds each box to one row of item_rec_main. The row shows the box image, title, description,
 * price, unit and price range, plus a horizontal strip of commodity images. Each bind gives that
 * strip a new adapter built from the item's commodity list. The ViewHolder looks up its row views
 * once when it is created.
 */
package com.mall.ddbox.ui.rec.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;
import com.mall.ddbox.widget.image.ImageHorizontalView;

import adapter.CommodityAdapter;

import app.util2.ImageLoader;

/**
 * 盲盒
 */
public class RecMainAdapter extends BaseQuickAdapter<BoxInfoBean, RecMainAdapter.ViewHolder> {

    public RecMainAdapter() {
        super(R.layout.item_rec_main);
    }


    @Override
    public void convert(@NonNull ViewHolder holder, BoxInfoBean item) {
        // home_default is passed for both fallback image arguments, so the box image and the
        // commodity images below use the same default picture.
        ImageLoader.load((ImageView) holder.getView(R.id.iv_box), item.boxPic, R.mipmap.home_default, R.mipmap.home_default);
        holder.addTextNull(R.id.tv_title, item.title);
        holder.addTextNull(R.id.tv_describe, item.desc);
        holder.addTextNull(R.id.tv_money, item.price);
        holder.addTextNull(R.id.tv_unit, item.unit);
        // String concatenation turns a null priceScope into the text "null元", so this field is
        // never passed as null.
        holder.addTextNull(R.id.tv_mg_price, item.priceScope + "元");
        // A fresh anonymous CommodityAdapter replaces the previous one on every bind. When a row
        // is recycled, its strip therefore shows only the current item's commodities. Each image
        // url is loaded with the same default picture.
        holder.horizontalView.setAdapter(new CommodityAdapter(mContext, item.commodityList) {
            @Override
            public void convertImage(AppCompatImageView appCompatImageView, int position, @NonNull String url) {
                ImageLoader.load(appCompatImageView, url, R.mipmap.home_default, R.mipmap.home_default);
            }
        });
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. Views are found by id once
     * per created row, and convert reaches the strip through horizontalView.
     */
    public class ViewHolder extends BaseViewHolder {
        public AppCompatImageView imageView;
        public RefreshView priceScopeView;
        public RefreshView titleView;
        public RefreshView moneyView;
        public RefreshView describeView;
        public ImageHorizontalView horizontalView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_box);
            priceScopeView = itemView.findViewById(R.id.tv_mg_price);
            titleView = itemView.findViewById(R.id.tv_title);
            moneyView = itemView.findViewById(R.id.tv_money);
            describeView = itemView.findViewById(R.id.tv_describe);
            horizontalView = itemView.findViewById(R.id.ihv_view);
        }
    }
}
