/*
 * Binds order box entries to list rows, styled by payment status. Status 1 gets red totals, cancel
 * and pay buttons, and a countdown to the payment deadline. Status 2 gets dark totals, delete and
 * warehouse buttons, and no countdown. Creation time, titles, price, total and the box picture are
 * filled for every row, and both buttons are registered for child clicks. The small helpers
 * resolve resources through the adapter's context.
 */
package com.mall.ddbox.ui.order.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;

import app.util2.ImageLoader;

public class OrderBoxAdapter extends BaseQuickAdapter<OrderBoxBean, OrderBoxAdapter.ViewHolder> {

    public OrderBoxAdapter() {
        super(R.layout.iitem_order_box);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, OrderBoxBean item) {
        // Only statuses 1 and 2 restyle the row; any other status keeps the colors, button texts
        // and countdown the reused holder last had.
        if(item.payStatus == 1){//待支付
            holder.rmb.setTextColor(colorOf(R.color.color_FD3D3D));
            holder.totalMoney.setTextColor(colorOf(R.color.color_FD3D3D));

            holder.leftButton.setTextValue(stringOf(R.string.cancel));

            holder.rightButton.setBackground(drawableOf(R.drawable.r16_fccf44));
            holder.rightButton.setTextValue(stringOf(R.string.go_pay));
            //待支付倒计时
            long curTime = item.mServiceTime + (System.currentTimeMillis() - item.mSystemTime);
            // curTime estimates the present server time as the server time at load plus the local
            // time elapsed since mSystemTime; server 1000, recorded local 5000 and local now 8000
            // give 4000, so an end time of 3500 hides and stops the countdown.
            if (item.mServiceTime > item.mEndTime || curTime > item.mEndTime) {
                holder.countdown.setVisibility(View.INVISIBLE);
                holder.countdown.stop();
            } else {
                holder.countdown.setVisibility(View.VISIBLE);
                holder.countdown.startCountdown(0, item.mServiceTime, item.mEndTime, item.mSystemTime);
            }
        }else if(item.payStatus == 2){//待发货

            holder.countdown.setVisibility(View.INVISIBLE);

            holder.rmb.setTextColor(colorOf(R.color.color_1B1B1B));
            holder.totalMoney.setTextColor(colorOf(R.color.color_1B1B1B));

            holder.leftButton.setTextValue(stringOf(R.string.del_order));

            holder.rightButton.setBackground(drawableOf(R.drawable.rt16_878787));
            holder.rightButton.setTextValue(stringOf(R.string.see_warehouse));
        }

        holder.time.setTextValue("创建时间："+item.createTime);
        // Joins box and purchase titles with a hyphen; a null part is shown as the text null.
        holder.title.setTextValue(item.boxTitle+"-"+item.buyTitle);
        holder.describe.setTextValue(item.boxDesc);
        holder.price.setTextValue(item.price);

        holder.totalMoney.setTextValue(item.totalPrice);

        ImageLoader.load(holder.boxIcon,item.boxPic,R.mipmap.home_default,R.mipmap.home_default);

        // The same two ids carry different actions per status (cancel or delete, pay or
        // warehouse), so a click handler has to read the item's payStatus.
        holder.addOnClickListener(R.id.tv_btn0,R.id.tv_btn1);
    }

    private String stringOf(int resId) {
        return mContext.getString(resId);
    }

    private Drawable drawableOf(int resId) {
        return ContextCompat.getDrawable(mContext,resId);
    }

    private int colorOf(int resId) {
        return ContextCompat.getColor(mContext,resId);
    }

    public class ViewHolder extends BaseViewHolder {

        public DownTimeTextView countdown;
        public RefreshView time;
        public AppCompatImageView boxIcon;
        public RefreshView title;
        public RefreshView describe;
        public RefreshView rmb;
        public RefreshView price;
        public RefreshView totalMoney;
        public RefreshView leftButton;
        public RefreshView rightButton;

        /**
         * Resolves every child once per holder; leftButton and rightButton rely on generic
         * findViewById inference instead of a cast.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            countdown = (DownTimeTextView) itemView.findViewById(R.id.tv_time_type);

            time = (RefreshView) itemView.findViewById(R.id.tv_time);

            boxIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_box);

            title = (RefreshView) itemView.findViewById(R.id.tv_title);

            describe = (RefreshView) itemView.findViewById(R.id.tv_describe);

            rmb = (RefreshView) itemView.findViewById(R.id.tv_rmb);
            price = (RefreshView) itemView.findViewById(R.id.tv_money);
            totalMoney = (RefreshView) itemView.findViewById(R.id.tv_money1);
            leftButton = itemView.findViewById(R.id.tv_btn0);
            rightButton = itemView.findViewById(R.id.tv_btn1);
        }
    }
}
