/*
 * Binds each opened CommodityBean to an item_open_box_suc row. It sets the title and loads
 * commodityPic into iv_box, passing home_default for both fallback images.
 */
package com.mall.ddbox.dialog.open.more;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class OpenBoxSucAdapter extends BaseQuickAdapter<CommodityBean, BaseViewHolder> {
	public OpenBoxSucAdapter() {
		super(R.layout.item_open_box_suc);
	}

	@Override
	public void convert(@NonNull BaseViewHolder helper, CommodityBean item) {
		helper.addTextNull(R.id.tv_title, item.title);
		ImageView commodityImage = helper.getView(R.id.iv_box);
		ImageLoader.load(commodityImage, item.commodityPic, R.mipmap.home_default, R.mipmap.home_default);
	}
}
