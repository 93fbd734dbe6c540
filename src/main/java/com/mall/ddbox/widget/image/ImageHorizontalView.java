/*
 * A horizontally scrolling strip with one image view per item in a CommodityAdapter's data, all
 * held in a single horizontal LinearLayout. setAdapter hides the strip when there is no data.
 * Otherwise it gets image views by position from the imageViews cache, creating them through the
 * adapter on first use. It adds or removes them in the container to match the item count and has
 * the adapter load each item's picture. A copy of the last list is kept so the next call can
 * compare counts.
 */
package com.mall.ddbox.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.mall.ddbox.R;
import com.mall.ddbox.bean.base.CommodityBean;

import adapter.CommodityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿ImageView 克隆指定数量的imageView添加到父容器
 *
 */
public class ImageHorizontalView extends HorizontalScrollView {

    //item宽
    public int itemWidth = 80;
    //item高
    public int itemHeight = 80;
    //item间距
    public int itemSpacing;
    //item内边距
    public int itemPadding;
    //item圆角
    public int itemCornerRadius;
    //item背景
    public int itemBackgroundRes;
    //是否允许点击
    public boolean clickable;
    //父容器
    public LinearLayout container;
    //商品数据
    public List<CommodityBean> items;
    //适配器
    public CommodityAdapter adapter;
    //克隆图片集合
    public List<AppCompatImageView> imageViews;

    public ImageHorizontalView(Context context) {
        this(context, null);
    }

    public ImageHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single direct child, so every image goes into container.
        addView(container);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageHorizontalView);
        // The fallback of 80 is in pixels, not dp, when the attribute is absent.
        itemWidth = ta.getDimensionPixelSize(R.styleable.ImageHorizontalView_ihv_width, 80);
        itemHeight = ta.getDimensionPixelSize(R.styleable.ImageHorizontalView_ihv_height, 80);
        itemSpacing = ta.getDimensionPixelSize(R.styleable.ImageHorizontalView_ihv_margin, 0);
        itemPadding = ta.getDimensionPixelSize(R.styleable.ImageHorizontalView_ihv_padding, 0);
        itemBackgroundRes = ta.getResourceId(R.styleable.ImageHorizontalView_ihv_background, 0);
        itemCornerRadius = ta.getDimensionPixelSize(R.styleable.ImageHorizontalView_ihv_corner, 0);
        clickable = ta.getBoolean(R.styleable.ImageHorizontalView_ihv_clickable, true);
        ta.recycle();

        imageViews = new ArrayList<>();
    }

    /**
     * The image must already carry LinearLayout.LayoutParams, set when the adapter created it.
     * That same object is changed and returned, and every image, including the first, gets the
     * left margin.
     */
    private LinearLayout.LayoutParams applyLeftMargin(AppCompatImageView img) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        layoutParams.leftMargin = itemSpacing;
        return layoutParams;
    }

    /**
     * Views are cached by position and never dropped. Ones removed when the list shrinks are
     * reused when it grows again. The click listener keeps the index from creation and reads
     * adapter.getData() at click time, so it reports the current list.
     */
    private AppCompatImageView getOrCreateImageView(final int index) {
        AppCompatImageView copyImageView;
        if (index < imageViews.size()) {
            copyImageView = imageViews.get(index);
        } else {
            copyImageView = adapter.createImageView(getContext(), itemWidth, itemHeight, itemPadding, itemBackgroundRes, itemCornerRadius);
            // clickable is read once at construction, and a cached view keeps whatever listener
            // state it was created with.
            if (clickable) {
                copyImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.onItemClick(getContext(), ImageHorizontalView.this, index, adapter.getData());
                    }
                });
            }
            imageViews.add(copyImageView);
        }
        return copyImageView;
    }

    public void setAdapter(@NonNull CommodityAdapter adapter) {//CommodityAdapter--自定义
        this.adapter = adapter;
        List<CommodityBean> items = adapter.getData();
        // Returning here leaves the old images in the container and this.items unchanged, so the
        // next non-empty call compares against the earlier count.
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        //添加图片到容器
        int count = items.size();
        // First call: the container is still empty, so every image is bound and added in order.
        if (this.items == null) {
            for (int i = 0; i < count; i++) {
                //克隆出来的图片
                final AppCompatImageView img = getOrCreateImageView(i);
                if (img == null) return;
                adapter.convertImage(img, i, adapter.getData().get(i).commodityPic);//图片替换
                container.addView(img, applyLeftMargin(img));
            }
        } else {
            int oldCount = this.items.size();
            if (oldCount > count) {
                // Example: going from 5 items to 3 removes the 2 views starting at position 3, and
                // they stay in imageViews.
                container.removeViews(count, oldCount - count);
            } else if (oldCount < count) {
                // Example: going from 2 items to 4 adds the cached or new views for positions 2
                // and 3.
                for (int i = oldCount; i < count; i++) {
                    AppCompatImageView img = getOrCreateImageView(i);
                    if (img == null) return;
                    container.addView(img, applyLeftMargin(img));
                }
            }
            // Every position is bound again, because the item at an existing index may have
            // changed.
            for (int i = 0; i < count; i++) {
                AppCompatImageView img = getOrCreateImageView(i);
                adapter.convertImage(img, i, adapter.getData().get(i).commodityPic);//图片替换
            }
        }
        // A copy of the list is kept so that its size can be compared on the next call, even when
        // the caller changes its own list in place.
        this.items = new ArrayList<>(items);
    }
}
