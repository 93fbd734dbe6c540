/*
 * Binds the blind-box warehouse list. Each row shows a box's title, description, quantity, cover
 * image and a horizontal strip of its commodity images. boxStatus decides which tip and action
 * buttons are visible, through ViewHolder's show methods. Two helpers edit the loaded data in
 * place: reduceBoxQuantity lowers or removes a row, and markBoxOpened sets a row's status to 1.
 * Each is followed by a redraw.
 */
package com.mall.ddbox.ui.home.warehouse;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.box.BoxWarehouseBean;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;
import com.mall.ddbox.widget.image.ImageHorizontalView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util2.DecimalUtils;
import app.util2.ImageLoader;

import adapter.CommodityAdapter;

/**
 * Rows use R.layout.item_wb_exist and are held by the inner ViewHolder, whose show methods call
 * this adapter's getString.
 */
public class WbExistAdapter extends BaseQuickAdapter<BoxWarehouseBean, WbExistAdapter.ViewHolder> {

    public WbExistAdapter() {
        super(R.layout.item_wb_exist);
    }

    @Override
    public void convert(@NonNull ViewHolder helper, BoxWarehouseBean item) {
        helper.titleView.setTextValue(item.title);
        helper.descView.setTextValue(item.desc);
        helper.addTextNull(R.id.tv_size, item.quantity);
        ImageLoader.load(helper.boxImage, item.boxPic, R.mipmap.home_default, R.mipmap.home_default);
        // A new CommodityAdapter is set on every bind, so the strip always shows this item's
        // commodityList, with the same placeholder images as the cover.
        helper.imageHorizontalView.setAdapter(new CommodityAdapter(mContext, item.commodityList) {
            @Override
            public void convertImage(AppCompatImageView imageView, int position, @NonNull String item) {
                ImageLoader.load(imageView, item, R.mipmap.home_default, R.mipmap.home_default);
            }
        });

        //1拥有，3送出中，5待领取，7已签收，8复制盒
        int boxStatus = item.boxStatus;
        // Each known status sets the visibility of the tip and all three buttons, so a recycled
        // row keeps nothing from its previous item. Any other status hides them all.
        if (boxStatus == 1) {
            helper.showOwned();
        } else if (boxStatus == 3) {
            helper.showGiveHint();
        } else if (boxStatus == 5) {
            helper.showReceive();
        } else if (boxStatus == 7) {
            helper.showSign();
        } else if (boxStatus == 8) {
            helper.showCopyBox();
        } else {
            helper.hideAllButtons();
        }

        // All three buttons are registered on every bind, including any hidden for this status.
        helper.addOnClickListener(R.id.tv_give_cancel, R.id.tv_give, R.id.tv_open);
    }

    /**
     * ViewHolder's show methods read their tip labels through this, from mContext.
     */
    public String getString(int id) {
        return mContext.getString(id);
    }

    /**
     * Subtracts from the first item whose id equals orderId. For example, quantity "5" minus 2
     * leaves "3", while minus 5 or more removes the row. A quantity that does not parse counts as
     * 0, so that row is removed.
     */
    public void reduceBoxQuantity(String orderId, String boxId, int quantity) {
        // An empty list returns at once with no redraw.
        if (getDataSize() <= 0) {
            return;
        }
        // Only the first matching id is touched. The break right after remove also stops the loop
        // before its iterator moves past a changed list.
        for (BoxWarehouseBean item : getData()) {
            if (TextUtils.equals(orderId, item.id)) {
                int size = DecimalUtils.parseIntOrDefault(item.quantity, 0);
                if (size > quantity) {
                    item.quantity = String.valueOf(size - quantity);
                    break;
                } else {
                    getData().remove(item);
                    break;
                }
            }
        }
        // Redraws the whole list, even when no id matched.
        notifyDataSetChanged();
    }

    /**
     * Sets status 1 on the first item with id orderId and redraws only that row. With no match,
     * nothing changes.
     */
    public void markBoxOpened(String orderId) {
        if (getDataSize() <= 0) {
            return;
        }
        // position stays -1 when no id matches, which skips the redraw.
        int position = -1;
        for (int i = 0; i < getDataSize(); i++) {
            BoxWarehouseBean item = getData().get(i);
            if (TextUtils.equals(orderId, item.id)) {
                item.boxStatus = 1;
                position = i;
                break;
            }
        }
        if (position != -1) {
            // 刷新
            notifyItemChanged(position);
        }
    }

    /**
     * Caches the views that convert and the show methods use.
     */
    public class ViewHolder extends BaseViewHolder {

        public RefreshView titleView, descView, moneyView, tipView, giveView, openView, giveCancelView;
        public RoundedImageView boxImage;
        public ImageHorizontalView imageHorizontalView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageHorizontalView = itemView.findViewById(R.id.ihv_view);
            boxImage = itemView.findViewById(R.id.iv_box);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_describe);
            moneyView = itemView.findViewById(R.id.tv_money);
            tipView = itemView.findViewById(R.id.tv_tip);
            giveView = itemView.findViewById(R.id.tv_give);
            openView = itemView.findViewById(R.id.tv_open);
            giveCancelView = itemView.findViewById(R.id.tv_give_cancel);
        }

        /**
         * Status 8 shows the tip with the copy-box label and only the open button.
         */
        public void showCopyBox() {
            tipView.setVisibility(View.VISIBLE);
            tipView.setBackgroundResource(R.drawable.r6rtlb_fccf44);
            tipView.setTextValue(getString(R.string.copy_box));
            giveCancelView.setVisibility(View.GONE);
            giveView.setVisibility(View.GONE);
            openView.setVisibility(View.VISIBLE);
        }

        /**
         * Status 3 shows the tip with the give label and only the cancel button.
         */
        public void showGiveHint() {
            tipView.setVisibility(View.VISIBLE);
            tipView.setBackgroundResource(R.drawable.r6rtlb_01d267);
            tipView.setTextValue(getString(R.string.give_h));
            giveCancelView.setVisibility(View.VISIBLE);
            giveView.setVisibility(View.GONE);
            openView.setVisibility(View.GONE);
        }

        /**
         * Status 1 shows no tip, plus the give and open buttons.
         */
        public void showOwned() {
            tipView.setVisibility(View.GONE);
            giveCancelView.setVisibility(View.GONE);
            giveView.setVisibility(View.VISIBLE);
            openView.setVisibility(View.VISIBLE);
        }

        /**
         * Any other status hides the tip and all three buttons.
         */
        public void hideAllButtons() {
            tipView.setVisibility(View.GONE);
            giveCancelView.setVisibility(View.GONE);
            giveView.setVisibility(View.GONE);
            openView.setVisibility(View.GONE);
        }

        /**
         * Status 5 shows the tip with the receive label and only the open button. showSign differs
         * only in its label.
         */
        public void showReceive() {
            tipView.setVisibility(View.VISIBLE);
            tipView.setBackgroundResource(R.drawable.r6rtlb_ff4d26);
            tipView.setTextValue(getString(R.string.receive_box));
            giveCancelView.setVisibility(View.GONE);
            giveView.setVisibility(View.GONE);
            openView.setVisibility(View.VISIBLE);
        }

        public void showSign() {
            tipView.setVisibility(View.VISIBLE);
            tipView.setBackgroundResource(R.drawable.r6rtlb_ff4d26);
            tipView.setTextValue(getString(R.string.sign_box));
            giveCancelView.setVisibility(View.GONE);
            giveView.setVisibility(View.GONE);
            openView.setVisibility(View.VISIBLE);
        }
    }

}
