/*
 * Feeds box images to a pager. setData replaces the list and redraws every page. convertItem loads
 * each page's image, or the default image when none is set, and reports taps to the item click
 * listener held by the base class.
 */
package com.mall.ddbox.ui.home.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.box.BoxImgBean;
import com.mall.ddbox.widget.PageBaseAdapter;

import java.util.List;

import app.util2.ImageLoader;

public class BoxPagerAdapter extends PageBaseAdapter<BoxImgBean, BoxPagerAdapter.ViewHolder> {

    /**
     * The caller's list reference is kept as is, and a full redraw follows.
     */
    public void setData(List<BoxImgBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public void convertItem(ViewHolder holder, final int key) {
        // An empty or null picture sets the default resource directly and skips the image loader.
        if (TextUtils.isEmpty(this.list.get(key).boxPic)) {
            holder.imageView.setImageResource(R.mipmap.home_default);
        } else {
            ImageLoader.load(holder.imageView, this.list.get(key).boxPic, R.mipmap.home_default, R.mipmap.home_default);
        }

        // The position is read when the click happens, not taken from key. That way a reused
        // holder reports its current place, which can be RecyclerView.NO_POSITION during a layout
        // change.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and taps do nothing until one is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_vp, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding only changes the image and click handler.
         */
        public AppCompatImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_box);
        }
    }
}
