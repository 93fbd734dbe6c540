/*
 * Binds each address row: area, street address, the mTip text, and a default badge shown only when
 * defaultMark is 1. It also registers a child click on the edit icon, which
 * AddressManagementActivity handles in onItemChildClick.
 */
package com.mall.ddbox.ui.me.address.main;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

public class AddressManagementAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressManagementAdapter() {
        super(R.layout.item_address_management);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AddressBean bean) {
        holder.addTextNull(R.id.tv_address, bean.receiverArea);
        holder.addTextNull(R.id.tv_detailed_address, bean.receiverAddress);
        holder.addTextNull(R.id.tv_name_phone, bean.mTip);
        holder.setVisible(R.id.tv_moRen, bean.defaultMark == 1);
        holder.addOnClickListener(R.id.iv_edit);
    }
}
