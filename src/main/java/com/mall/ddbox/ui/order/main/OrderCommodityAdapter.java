/*
 * Binds commodity orders to list rows whose look depends on payStatus. Status 1 awaits payment, 2
 * awaits delivery and 8 awaits receipt, while 5 offers delete and details buttons. Each row also
 * shows its creation time and a total. Its nested MyOrderRvItemView is filled with one row per
 * commodity through an inline binder. The nested list and both buttons are registered for child
 * clicks, and the helpers resolve resources through the adapter's context.
 */
package com.mall.ddbox.ui.order.main;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.order.OrderCommodityBean;
import com.mall.ddbox.bean.order.OrderItemBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;
import com.mall.ddbox.widget.downtimer.DownTimeTextView;

import app.util2.ImageLoader;

public class OrderCommodityAdapter extends BaseQuickAdapter<OrderCommodityBean, OrderCommodityAdapter.ViewHolder> {

    public OrderCommodityAdapter() {
        super(R.layout.iitem_order_commodity);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, OrderCommodityBean item) {
        // Each of the four handled statuses sets the visibility of state, countdown, total, rmb
        // and the right button, so a reused holder shows nothing left over from another status;
        // any other status skips all of this.
        if(item.payStatus == 1){//待支付
            holder.state.setVisibility(View.INVISIBLE);
            holder.total.setVisibility(View.VISIBLE);
            holder.rmb.setVisibility(View.VISIBLE);
            holder.rmb.setTextColor(colorOf(R.color.color_FD3D3D));
            holder.total.setTextColor(colorOf(R.color.color_FD3D3D));

            holder.leftButton.setTextValue(stringOf(R.string.cancel));
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.rightButton.setTextValue(stringOf(R.string.go_pay));
            holder.rightButton.setBackground(drawableOf(R.drawable.r16_fccf44));

            //待支付倒计时
            long curTime = item.mServiceTime + (System.currentTimeMillis() - item.mSystemTime);
            // Uses the same deadline test as the box list: 1000 + (8000 - 5000) = 4000 is past an
            // end of 3500, so the timer is hidden and stopped.
            if (item.mServiceTime > item.mEndTime || curTime > item.mEndTime) {
                holder.countdown.setVisibility(View.INVISIBLE);
                holder.countdown.stop();
            } else {
                holder.countdown.setVisibility(View.VISIBLE);
                holder.countdown.startCountdown(0, item.mServiceTime, item.mEndTime, item.mSystemTime);
            }

        }else if(item.payStatus == 2){//待发货
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setTextValue(stringOf(R.string.pending_deliver));
            holder.countdown.setVisibility(View.INVISIBLE);
            holder.total.setVisibility(View.INVISIBLE);
            holder.rmb.setVisibility(View.INVISIBLE);
            holder.rmb.setTextColor(colorOf(R.color.color_000000));
            holder.total.setTextColor(colorOf(R.color.color_000000));

            // Here the left button opens the details, while status 5 puts the details on the right
            // button.
            holder.leftButton.setTextValue(stringOf(R.string.order_details));
            holder.rightButton.setVisibility(View.GONE);
        }else if(item.payStatus == 8){//待收货
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setTextValue(stringOf(R.string.pending_receipt));

            holder.countdown.setVisibility(View.INVISIBLE);
            holder.total.setVisibility(View.INVISIBLE);
            holder.rmb.setVisibility(View.INVISIBLE);
            holder.rmb.setTextColor(colorOf(R.color.color_000000));
            holder.total.setTextColor(colorOf(R.color.color_000000));

            holder.leftButton.setTextValue(stringOf(R.string.order_details));
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.rightButton.setTextValue(stringOf(R.string.confirm_receipt));
            holder.rightButton.setBackground(drawableOf(R.drawable.r16_fccf44));
        }else if(item.payStatus == 5){
            holder.state.setVisibility(View.INVISIBLE);

            holder.countdown.setVisibility(View.INVISIBLE);

            holder.total.setVisibility(View.INVISIBLE);
            holder.rmb.setVisibility(View.INVISIBLE);
            holder.rmb.setTextColor(colorOf(R.color.color_000000));
            holder.total.setTextColor(colorOf(R.color.color_000000));

            holder.leftButton.setTextValue(stringOf(R.string.del_order));
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.rightButton.setTextValue(stringOf(R.string.order_details));
            holder.rightButton.setBackground(drawableOf(R.drawable.rt16_878787));
        }
        holder.time.setTextValue("创建时间："+item.createTime);
        // An empty total or exactly "0" is shown as "0.0"; any other text, including "0.00", is
        // shown unchanged, so 12.5 stays 12.5.
        if(!TextUtils.isEmpty(item.totalPrice) && !TextUtils.equals("0", item.totalPrice)){
            holder.total.setTextValue(item.totalPrice);
        }else{
            holder.total.setTextValue("0.0");
        }

        // A new binder is built on each bind and kept by the nested view; its parameters shadow
        // the outer holder and item, so inside it they mean one commodity row.
        holder.itemList.setItems(item.commodityList, new MyOrderRvItemView.OnItemBindListener() {
            @Override
            public void bind(MyOrderRvItemView.ItemHolder holder, OrderItemBean item) {
                holder.title.setTextValue(item.commodityTitle);
                holder.money.setTextValue(item.commodityPrice);
                // Prefixes the quantity with x, so 3 reads as x3.
                holder.size.setTextValue("x"+item.quantity);
                ImageLoader.load(holder.image,item.commodityPic,R.mipmap.home_default,R.mipmap.home_default);
            }
        });


        // Also registers the nested commodity list, so a tap on it goes through the same
        // child-click path as the buttons.
        holder.addOnClickListener(R.id.rv_item,R.id.tv_btn0,R.id.tv_btn1);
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

        public MyOrderRvItemView itemList;
        public DownTimeTextView countdown;
        public RefreshView state;
        public RefreshView time;
        public RefreshView rmb;
        public RefreshView total;
        public RefreshView leftButton;
        public RefreshView rightButton;

        /**
         * The casts assume the layout's view types match; a different view type under one of these
         * ids fails with ClassCastException when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemList = (MyOrderRvItemView) itemView.findViewById(R.id.rv_item);
            countdown = (DownTimeTextView) itemView.findViewById(R.id.tv_time_type);
            state = (RefreshView) itemView.findViewById(R.id.tv_state);
            time = (RefreshView) itemView.findViewById(R.id.tv_time);
            rmb = (RefreshView) itemView.findViewById(R.id.tv_rmb);
            total = (RefreshView) itemView.findViewById(R.id.tv_total);
            leftButton = itemView.findViewById(R.id.tv_btn0);
            rightButton = itemView.findViewById(R.id.tv_btn1);
        }
    }
}
