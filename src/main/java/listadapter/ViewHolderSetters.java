/*
 * Groups two setter contracts for filling child views of a list row by view id: one bound to
 * EasyRVHolder and one to EasyLVHolder. Every setter returns the holder type VH, letting an
 * implementation return itself so several settings chain in one expression.
 */
package listadapter;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mall.ddbox.widget.img.easyadapter.recyclerview.EasyRVHolder;

import viewholder.EasyLVHolder;

/**
 * 功能描述: 对ViewHolder里的控件进行赋值，入口
 */
public interface ViewHolderSetters {

    /**
     * Setter contract for holders based on EasyRVHolder; each method targets the child view found
     * by viewId.
     */
    interface ViewHolderSetter<VH extends EasyRVHolder> {

        /**
         * 对TextView(text,hint),Button,EdiView进行设置颜色
         */
        VH setTextColor(int viewId, int color);

        /**
         * Applies one typeface to one view; setTypefaceToViews does the same for several ids at
         * once.
         */
        VH setTypeface(int viewId, Typeface typeface);

        /**
         * 对TextView(text,hint),Button,EdiView赋值文本数据
         */
        VH setText(int viewId, String value);

        /**
         * 对ImageView设置图片Bitmap
         */
        VH setImageBitmap(int viewId, Bitmap bitmap);

        /**
         * 对控件设置tag
         */
        VH setTag(int viewId, Object tag);

        /**
         * 为视图设置监听器
         */
        VH setOnClickListener(int viewId, View.OnClickListener listener);

        /**
         * 对ImageView设置图片resId
         */
        VH setImageResource(int viewId, final int resId);

        /**
         * 对多个视图设置字体类型
         *
         * @param typeface 字体类型
         * @param viewIds  视图集合
         */
        VH setTypefaceToViews(Typeface typeface, int... viewIds);

        /**
         * Sets the checked state of the view with this id.
         */
        VH setChecked(int viewId, boolean checked);

        /***
         * 对ImageView设置drawable
         */
        VH setImageDrawable(int viewId, Drawable imageDrawable);

        /**
         * Takes a drawable resource id, unlike setBackgroundColor, which takes a color value.
         */
        VH setBackgroundResource(int viewId, int backgroundResId);

        /**
         * Keyed variant of setTag: the extra key lets one view hold several tags beside the plain
         * one.
         */
        VH setTag(int viewId, int key, Object tag);

        VH setVisibility(int viewId, int visibility);

        /**
         * Takes a string resource id rather than text, the counterpart of setText.
         */
        VH setTextResource(int viewId, int textResId);

        VH setContentDescription(int viewId, String contentDescription);

        /**
         * Size is a float, so fractional sizes can be passed.
         */
        VH setTextSize(int viewId, float size);

        VH setBackgroundColor(int viewId, int color);

        VH setSelected(int viewId, int selected);

        VH setEnabled(int viewId, boolean enable);
    }

    /**
     * Same setters as ViewHolderSetter, but bound to EasyLVHolder instead of EasyRVHolder. Keep
     * both lists in step when adding a method.
     */
    interface ListViewHolderSetter<VH extends EasyLVHolder> {

        /**
         * 对TextView(text,hint),Button,EdiView进行设置颜色
         */
        VH setTextColor(int viewId, int color);

        VH setTypeface(int viewId, Typeface typeface);

        /**
         * 对TextView(text,hint),Button,EdiView赋值文本数据
         */
        VH setText(int viewId, String value);

        /**
         * 对ImageView设置图片Bitmap
         */
        VH setImageBitmap(int viewId, Bitmap bitmap);

        /**
         * 对控件设置tag
         */
        VH setTag(int viewId, Object tag);

        /**
         * 为视图设置监听器
         */
        VH setOnClickListener(int viewId, View.OnClickListener listener);

        /**
         * 对ImageView设置图片resId
         */
        VH setImageResource(int viewId, final int resId);

        /**
         * 对多个视图设置字体类型
         *
         * @param typeface 字体类型
         * @param viewIds  视图集合
         */
        VH setTypefaceToViews(Typeface typeface, int... viewIds);

        /**
         * Mirrors setChecked above; each remaining method here matches its namesake in
         * ViewHolderSetter and differs only in returning an EasyLVHolder subtype.
         */
        VH setChecked(int viewId, boolean checked);

        VH setImageDrawable(int viewId, Drawable imageDrawable);

        VH setBackgroundResource(int viewId, int backgroundResId);

        VH setTag(int viewId, int key, Object tag);

        VH setVisibility(int viewId, int visibility);

        VH setTextResource(int viewId, int textResId);

        VH setContentDescription(int viewId, String contentDescription);

        /**
         * As in the other contract, the size is a float value.
         */
        VH setTextSize(int viewId, float size);

        VH setBackgroundColor(int viewId, int color);

        VH setSelected(int viewId, int selected);

        VH setEnabled(int viewId, boolean enable);
    }
}
