/*
 * Binds each CardBean to an item_card_reset_tvc row. It sets the validity time, a tip line, a card
 * icon chosen by type, and a go icon whose clicks are reported as child clicks.
 */
package com.mall.ddbox.dialog.card;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

public class ResetTvcCardAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {
	public ResetTvcCardAdapter() {
		super(R.layout.item_card_reset_tvc);
	}

	@Override
	public void convert(@NonNull BaseViewHolder helper, CardBean item) {
		helper.addTextNull(R.id.tv_time, "有效期："+ item.cardEndTime);
		// The go icon shows only while mAll is false.
		helper.setVisibility(R.id.iv_go, !item.mAll);
		RefreshView tipView = helper.getView(R.id.tv_tip);
		// The sized range runs from 0 to cardDesc.length(), so it covers exactly the cardDesc
		// prefix. With cardDesc "AB" and desc "x", the text is "AB     x" and characters 0 to 2
		// are sized.
		if(!TextUtils.isEmpty(item.cardDesc)){
			// the card description part is shown at its own text size
			tipView.showSizedText(0, item.cardDesc.length(), getDimensionPixels(R.dimen.dimen_18dp), item.cardDesc +"     "+item.desc);
		} else {
			tipView.setTextValue(item.desc);
		}
		// Only types 2 and 3 set an icon; this method leaves iv_card unchanged for any other type.
		if (item.cardType == 2) {
			helper.setImageResource(R.id.iv_card, R.mipmap.nv_cr);
		} else if (item.cardType == 3) {
			helper.setImageResource(R.id.iv_card, R.mipmap.nv_ct);
		}

		helper.addOnClickListener(R.id.iv_go);
	}

	/**
	 * Converts a dimension resource to whole pixels through the adapter's context.
	 */
	public int getDimensionPixels(int resId) {
		return mContext.getResources().getDimensionPixelSize(resId);
	}
}
