/*
 * Fills one item_score_detail row per ScoreBean with its remark, its creation time and its score.
 * Each of the three values is set through addTextNull.
 */
package com.mall.ddbox.ui.me.score;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.me.ScoreBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

public class ScoreDetailAdapter extends BaseQuickAdapter<ScoreBean, BaseViewHolder> {

    public ScoreDetailAdapter() {
        super(R.layout.item_score_detail);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScoreBean item) {
        helper.addTextNull(R.id.tv_title, item.remark);
        helper.addTextNull(R.id.tv_time, item.mCreateTime);
        helper.addTextNull(R.id.tv_score, item.score);
    }
}
