/*
 * Plain RecyclerView.ViewHolder that only passes the row view to the base class.
 */
package com.mall.ddbox.widget.img.easyadapter.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView row holder type bounding ViewHolderSetters.ViewHolderSetter.
 */
public class EasyRVHolder extends RecyclerView.ViewHolder {
    public EasyRVHolder(View itemView) {
        super(itemView);
    }
}
