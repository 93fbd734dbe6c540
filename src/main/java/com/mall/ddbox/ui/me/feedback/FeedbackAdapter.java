/*
 * Holds the uploaded feedback image paths as plain strings and shows each in a row with a delete
 * icon whose clicks the activity handles. It can also join all paths into one comma-separated
 * string for submission, and can remove the first entry equal to a given path.
 */
package com.mall.ddbox.ui.me.feedback;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util2.ImageLoader;

import com.mall.ddbox.R;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;
import com.mall.ddbox.widget.adapter.BaseViewHolder;

import java.util.Iterator;

public class FeedbackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedbackAdapter() {
        super(R.layout.item_feedback);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        ImageView iv = holder.getView(R.id.iv_image);
        // The same placeholder image is passed for both the loading and the error drawable.
        ImageLoader.load(iv, item, R.mipmap.home_default, R.mipmap.home_default);
        holder.addOnClickListener(R.id.iv_del);
    }

    public String joinImagePaths() {
        // With no images the result is an empty string, not null.
        if (getDataSize() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String url : getData()) {
                // A comma goes only between entries, so ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg"
                // with no trailing separator.
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(url);
            }
            return builder.toString();
        }
        return "";
    }

    public void removeImage(String image) {
        // Removal goes through the iterator so the list can change while it is being walked;
        // TextUtils.equals also matches null against null.
        for (Iterator<String> iterator = getData().iterator(); iterator.hasNext(); ) {
            String str = iterator.next();
            if (TextUtils.equals(str, image)) {
                iterator.remove();
                // Stops after the first match, so any duplicate paths stay in the list.
                break;
            }
        }
    }
}
