/*
 * Binds each detail image URL into a row's iv_image through ImageLoader. It uses home_default for
 * both fallback slots and DiskCacheStrategy.NONE, the same settings the activity uses for banner
 * images.
 */
package com.mall.ddbox.ui.exc.details;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ExchangeDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExchangeDetailsAdapter() {
        super(R.layout.item_exchange_details);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String picUrl) {
        ImageLoader.load((ImageView) helper.getView(R.id.iv_image), picUrl,
                R.mipmap.home_default, R.mipmap.home_default, DiskCacheStrategy.NONE);
    }
}
