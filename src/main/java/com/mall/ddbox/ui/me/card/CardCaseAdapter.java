/*
 * Binds each card to an item_card_case row, styling the row by cardType and registering taps on
 * its name and use button for the activity to handle. Types 1, 2 and 3 each get their own root
 * background, button background and icon. Any other type is drawn with the type 1 look.
 */
package com.mall.ddbox.ui.me.card;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

public class CardCaseAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {

    public CardCaseAdapter() {
        super(R.layout.item_card_case);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CardBean item) {
        holder.addTextNull(R.id.tv_name, item.cardDesc);
        holder.addTextNull(R.id.tv_tip, item.desc);
        // Because of string concatenation the argument is never null; a null cardEndTime is still
        // appended after the label.
        holder.addTextNull(R.id.tv_time, "有效期：" + item.cardEndTime);
        if (item.cardType == 1) {
            holder.setBackgroundRes(R.id.cl_root, R.drawable.dra_ls);
            holder.setBackgroundRes(R.id.tv_to_use, R.drawable.r16_0041a0);
            holder.setImageResource(R.id.iv_tip, R.mipmap.mc_copy);
        } else if (item.cardType == 2) {
            holder.setBackgroundRes(R.id.cl_root, R.drawable.dra_gs);
            holder.setBackgroundRes(R.id.tv_to_use, R.drawable.r16_bf5d01);
            holder.setImageResource(R.id.iv_tip, R.mipmap.mc_redraw);
        } else if (item.cardType == 3) {
            holder.setBackgroundRes(R.id.cl_root, R.drawable.dra_zs);
            holder.setBackgroundRes(R.id.tv_to_use, R.drawable.r16_6600b2);
            holder.setImageResource(R.id.iv_tip, R.mipmap.mc_av);
        } else {
            holder.setBackgroundRes(R.id.cl_root, R.drawable.dra_ls);
            holder.setBackgroundRes(R.id.tv_to_use, R.drawable.r16_0041a0);
            holder.setImageResource(R.id.iv_tip, R.mipmap.mc_copy);
        }
        // Registered on every bind so recycled rows keep both click targets.
        holder.addOnClickListener(R.id.tv_name, R.id.tv_to_use);
    }
}
