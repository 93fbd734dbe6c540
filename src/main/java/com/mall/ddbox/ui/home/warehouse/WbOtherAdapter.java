/*
 * Binds the blind-box give-away and receive lists, which share one row layout. The type passed at
 * construction only switches the label of the person field.
 */
package com.mall.ddbox.ui.home.warehouse;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.box.BoxWarehouseBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import app.util2.ImageLoader;

public class WbOtherAdapter extends BaseQuickAdapter<BoxWarehouseBean, BaseViewHolder> {

    /**
     * WarehouseBaseActivity builds this with 1 for the give-away list and 2 for the receive list.
     * Any value other than 1 shows give_away_ren.
     */
    public int type;

    public WbOtherAdapter(int type) {
        super(R.layout.item_wb_other);
        this.type = type;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxWarehouseBean item) {
        helper.addTextNull(R.id.tv_title, item.title);
        helper.addTextNull(R.id.tv_describe, item.desc);
        helper.addTextNull(R.id.tv_money, item.price);
        if (type == 1) {
            helper.addTextNull(R.id.tv_give_ren, getString(R.string.give_ren));
        } else {
            helper.addTextNull(R.id.tv_give_ren, getString(R.string.give_away_ren));
        }
        helper.addTextNull(R.id.tv_name, item.nickName);
        helper.addTextNull(R.id.tv_time, item.createTime);
        ImageLoader.load(helper.getView(R.id.iv_box), item.boxPic, R.mipmap.home_default, R.mipmap.home_default);
        ImageLoader.load(helper.getView(R.id.civ_head), item.userPic, R.mipmap.user_head, R.mipmap.user_head);

    }

    public String getString(int id) {
        return mContext.getString(id);
    }

}
