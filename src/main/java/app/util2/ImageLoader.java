/*
 * Wraps Glide loading in three overloads that each fill in one default: first no placeholder or
 * error image, then the AUTOMATIC disk cache strategy.
 */
package app.util2;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image URL into a view with Glide; 0 as placeholder or error means none.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        load(imageView, url, 0, 0);
    }

    public static void load(ImageView imageView, String url, int placeholderRes, int errorRes) {
        load(imageView, url, placeholderRes, errorRes, DiskCacheStrategy.AUTOMATIC);
    }

    public static void load(ImageView imageView, String url, int placeholderRes, int errorRes, DiskCacheStrategy strategy) {
        // Glide.with(imageView) ties the request to the view's lifecycle, and into replaces any
        // earlier request on the same view.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes).diskCacheStrategy(strategy))
                .into(imageView);
    }
}
