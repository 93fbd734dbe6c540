/*
 * A RecyclerView adapter for a list of user entries, each row showing an avatar, a commodity
 * image, a nickname, a title and a grade title. setData swaps the list reference and redraws every
 * row. Both images fall back to the same local user_head picture when their URL is empty.
 */
package com.mall.ddbox.ui.home.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.base.DanMuBean;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mall.ddbox.widget.RefreshView;

import java.util.List;

import app.util2.ImageLoader;

public class DanMuAdapter extends RecyclerView.Adapter<DanMuAdapter.ViewHolder> {

    /**
     * Stays null until setData is called, and getItemCount treats that as an empty list.
     */
    public List<DanMuBean> data;

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never called before data is set.
        return data != null ? data.size() : 0;
    }

    public void setData(List<DanMuBean> data) {
        // The reference is kept, not copied, so later edits to the caller's list appear only after
        // another notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DanMuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_danmu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DanMuAdapter.ViewHolder holder, int position) {
        // The position is always below data.size(), because getItemCount returns that size.
        DanMuBean baseBean = data.get(position);
        holder.nameView.setTextValue(baseBean.nickName);
        holder.titleView.setTextValue(baseBean.title);
        holder.tipView.setTextValue(baseBean.gradeTitle);
        // Null or empty avatar URLs show the local head picture without calling the loader.
        if (TextUtils.isEmpty(baseBean.userPic)) {
            holder.avatarView.setImageResource(R.mipmap.user_head);
        } else {
            ImageLoader.load(holder.avatarView, baseBean.userPic, R.mipmap.user_head, R.mipmap.user_head);
        }
        // The commodity image falls back to the same user_head picture as the avatar, for empty
        // URLs as well as for loading and failure.
        if (TextUtils.isEmpty(baseBean.commodityPic)) {
            holder.goodsImageView.setImageResource(R.mipmap.user_head);
        } else {
            ImageLoader.load(holder.goodsImageView, baseBean.commodityPic, R.mipmap.user_head, R.mipmap.user_head);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public CircleImageView goodsImageView;
        public RefreshView nameView;
        public RefreshView titleView;
        public RefreshView tipView;

        /**
         * Views are found once when the holder is made, and binding only writes into them.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.civ_head);
            goodsImageView = itemView.findViewById(R.id.civ_image);
            nameView = itemView.findViewById(R.id.tv_name);
            titleView = itemView.findViewById(R.id.tv_title);
            tipView = itemView.findViewById(R.id.tv_tip);
        }
    }

}
