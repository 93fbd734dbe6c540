/*
 * Binds each MeTabBean to one item_me_tab cell of the me page's grid. The bean's icon is shown
 * above its name in a single MeTextView.
 */
package com.mall.ddbox.ui.me.main;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.me.MeTabBean;
import com.mall.ddbox.widget.MeTextView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

/*
  me那个tab adapter类
 */
public class MeTabAdapter extends BaseQuickAdapter<MeTabBean, BaseViewHolder> {

    public MeTabAdapter() {
        super(R.layout.item_me_tab);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MeTabBean item) {
        MeTextView tabView = helper.getView(R.id.tv_tab);
        tabView.setDrawableTop(item.icon);
        tabView.setText(item.name);
    }
}
