/*
 * Binds one commodity per grid cell: its title, its score after the 积分 label, and its picture
 * through ImageLoader with home_default in both fallback slots. Unlike the detail adapter, it
 * passes no disk-cache strategy.
 */
package com.mall.ddbox.ui.exc.main;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.commodity.ExchangeCommodityBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class ExchangeBrandAdapter extends BaseQuickAdapter<ExchangeCommodityBean, BaseViewHolder> {

    public ExchangeBrandAdapter() {
        super(R.layout.item_exchange_brand);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ExchangeCommodityBean item) {
        helper.addTextNull(R.id.tv_title, item.title);
        helper.addTextNull(R.id.tv_value, "积分：" + item.score);
        ImageLoader.load((ImageView) helper.getView(R.id.iv_image), item.commodityPic,
                R.mipmap.home_default, R.mipmap.home_default);
    }

}
