/*
 * Binds each WelfareTaskBean to an item_welfare row: a 1-based number, the title, the value, and
 * either a done mark or a to-finish button.
 */
package com.mall.ddbox.ui.welfare.main;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.order.WelfareTaskBean;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

//1.	泛型参数：数据类型
//2.	构造方法里面的布局文件
//3.	重写方法，要处理的事情
public class WelfareAdapter extends BaseQuickAdapter<WelfareTaskBean, BaseViewHolder> {

    public WelfareAdapter() {
        super(R.layout.item_welfare);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, WelfareTaskBean item) {
        // Numbering comes from the adapter position, so the first row shows 1.
        baseViewHolder.addTextNull(R.id.tv_num,  String.valueOf(baseViewHolder.getAdapterPosition() + 1));
        baseViewHolder.addTextNull(R.id.tv_title, item.title);
        baseViewHolder.addTextNull(R.id.tv_value, item.value);
        // Only suc == 1 counts as done; any other value shows the to-finish button.
        if (item.suc == 1) {
            baseViewHolder.setVisibility(R.id.iv_suc, true);
            baseViewHolder.setVisibility(R.id.tv_to_finish, false);
        } else {
            baseViewHolder.setVisibility(R.id.iv_suc, false);
            baseViewHolder.setVisibility(R.id.tv_to_finish, true);
        }
        // Taps on this button reach the item child click listener set by the fragment.
        baseViewHolder.addOnClickListener(R.id.tv_to_finish);

    }
}
