/*
 * Binds one grade per cell in the five-column probability grid of the box detail screen: the grade
 * title and probability text go through addTextNull, and the grade picture loads with home_default
 * for both drawable arguments.
 */
package com.mall.ddbox.ui.rec.details;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.rec.ProbabilityBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class ProbabilityAdapter extends BaseQuickAdapter<ProbabilityBean, BaseViewHolder> {

    public ProbabilityAdapter() {
        super(R.layout.item_box_details_probability);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ProbabilityBean item) {
        holder.addTextNull(R.id.tv_grade, item.title);
        holder.addTextNull(R.id.tv_probability, item.probability);
        ImageLoader.load(holder.getView(R.id.iv_image), item.gradePic, R.mipmap.home_default, R.mipmap.home_default);
    }
}
