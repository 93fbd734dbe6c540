/*
 * Turns a list of BannerBeans into one ImageView page each for a ViewPager. The app supplies image
 * loading and click handling through two optional listeners, which are read when a page is created
 * or clicked. setBannerList replaces the data and makes the pager rebuild every page.
 */
package com.mall.ddbox.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.mall.ddbox.bean.base.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a {@link Banner}: one image per BannerBean, loaded and clicked through the listeners.
 */
public class BannerFlingAdapter extends PagerAdapter {

    public interface OnShowPicBannerListener {
        void loadBannerImage(ImageView imageView, String url);
    }

    public interface OnClickBannerListener {
        void onBannerClick(String iconUrl, String hrefUrl, int skipType, int showType, int position);
    }

    private final Context context;
    /**
     * The adapter's own list: setBannerList copies the caller's items into it, so later changes to
     * the caller's list have no effect.
     */
    private final List<BannerBean> banners = new ArrayList<>();
    private OnShowPicBannerListener onShowPicBannerListener;
    private OnClickBannerListener onClickBannerListener;

    public BannerFlingAdapter(Context context) {
        this.context = context;
    }

    public void setOnShowPicBannerListener(OnShowPicBannerListener listener) {
        onShowPicBannerListener = listener;
    }

    public void setOnClickBannerListener(OnClickBannerListener listener) {
        onClickBannerListener = listener;
    }

    /**
     * Replaces the banners; null counts as none.
     */
    public void setBannerList(List<BannerBean> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getBannerCount() {
        return banners.size();
    }

    public BannerBean getBannerItem(int position) {
        // Position must be within 0..getBannerCount()-1, or the list throws.
        return banners.get(position);
    }

    /**
     * A banner click that the screen takes no further: nothing to do.
     */
    public void handleClick() {
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as gone, so after notifyDataSetChanged the pager destroys and recreates
        // all pages and never shows stale images.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The bean and position are captured here, so a click reports the banner this page was
        // made for.
        final BannerBean bean = banners.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (onShowPicBannerListener != null) {
            // With no loading listener the page stays an empty ImageView.
            onShowPicBannerListener.loadBannerImage(imageView, bean.activityImageUrl);
        }
        imageView.setOnClickListener(v -> {
            if (onClickBannerListener != null) {
                // The bean's type field goes out as skipType and its isLogin field as showType.
                onClickBannerListener.onBannerClick(bean.activityImageUrl, bean.activityHtml5Url, bean.type, bean.isLogin, position);
            }
        });
        container.addView(imageView);
        // The ImageView itself is the key object, which is what the identity test in
        // isViewFromObject expects.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
