/*
 * Shows the pictures of a box's commodities on the order-pay screen, one rounded image per item.
 * The whole list is swapped in through setCommodities, and each row only loads that item's
 * commodityPic into its image view.
 */
package com.mall.ddbox.ui.order.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ImageLoader;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.base.CommodityBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.ViewHolder> {

    public List<CommodityBean> commodities;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can stay attached before setCommodities is
        // first called.
        return null != commodities ? commodities.size() : 0;
    }

    public void setCommodities(List<CommodityBean> commodities) {
        // Keeps the caller's list itself, so later changes to that list appear only after another
        // notify call.
        this.commodities = commodities;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // home_default is passed for both remaining image arguments, whatever commodityPic holds.
        ImageLoader.load(holder.imageView, commodities.get(position).commodityPic, R.mipmap.home_default, R.mipmap.home_default);
    }

    @NonNull
    @Override
    public CommodityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommodityAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_pay_commodity, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}
