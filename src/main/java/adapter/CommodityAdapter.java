/*
 * Supplies ImageHorizontalView with its goods list and the image views that show them.
 * createImageView builds one view with its size, padding, optional background and optional rounded
 * corners, and a subclass loads a picture into it through convertImage. onItemClick is an empty
 * hook that a subclass overrides to react to taps.
 */
package adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.widget.image.ImageHorizontalView;

import java.util.List;

/**
 * The adapter of ImageHorizontalView: its goods, the image views it makes for them, and the hook
 * (convertImage) that loads a picture into one.
 */
public abstract class CommodityAdapter {

    public Context context;
    public List<CommodityBean> data;

    public CommodityAdapter(Context context, List<CommodityBean> data) {
        this.context = context;
        // The list is stored as given, so later changes to the caller's list show through getData.
        this.data = data;
    }

    public List<CommodityBean> getData() {
        return data;
    }

    public abstract void convertImage(AppCompatImageView imageView, int position, @NonNull String url);

    /**
     * The view gets LinearLayout.LayoutParams, which matches a LinearLayout parent.
     */
    public AppCompatImageView createImageView(Context ctx, int width, int height, int padding, int backgroundRes, final int cornerRadius) {
        AppCompatImageView imageView = new AppCompatImageView(ctx);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        imageView.setPadding(padding, padding, padding, padding);
        // A value of 0 means no background; any other value must be a drawable resource id.
        if (backgroundRes != 0) {
            imageView.setBackgroundResource(backgroundRes);
        }
        // Corners are rounded by clipping to an outline, so the loaded picture is cut as well as
        // the background. A radius of 0 or less leaves square corners.
        if (cornerRadius > 0) {
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline reads the view's size each time it is asked for, so it follows
                    // the view after layout; e.g. a 100x60 view with radius 8 gets a 100x60
                    // rectangle with 8px corners.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            // Without this the outline would shape only the shadow, not the drawn content.
            imageView.setClipToOutline(true);
        }
        return imageView;
    }

    /**
     * Empty by default, so taps do nothing unless a subclass overrides this.
     */
    public void onItemClick(Context ctx, ImageHorizontalView parent, int index, List<CommodityBean> data) {
    }
}
