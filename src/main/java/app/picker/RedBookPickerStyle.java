/*
 * Supplies the image picker's views with a dark look. Folder rows reuse the parent provider's own
 * folder view, recolored with a red indicator, black background and white names. Grid items and
 * the title bar come from the library's RedBook view classes, and no bottom bar view is supplied.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;

import com.ypx.imagepicker.views.PickerUiProvider;

import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.redbook.RedBookItemView;
import com.ypx.imagepicker.views.redbook.RedBookTitleBar;
import com.ypx.imagepicker.views.wx.WXFolderItemView;

public class RedBookPickerStyle extends PickerUiProvider {

    @Override
    public PickerFolderItemView getFolderItemView(Context context) {
        // The cast assumes the parent's folder view is a WXFolderItemView; any other type would
        // throw ClassCastException here.
        WXFolderItemView itemView = (WXFolderItemView) super.getFolderItemView(context);
        itemView.setIndicatorColor(Color.RED);
        itemView.setBackgroundColor(Color.BLACK);
        itemView.setNameTextColor(Color.WHITE);
        // Count text and divider share the same color string.
        itemView.setCountTextColor(Color.parseColor("#50F5f5f5"));
        itemView.setDividerColor(Color.parseColor("#50F5f5f5"));
        return itemView;
    }

    @Override
    public PickerItemView getItemView(Context context) {
        return new RedBookItemView(context);
    }

    @Override
    public PickerControllerView getTitleBar(Context context) {
        return new RedBookTitleBar(context);
    }

    @Override
    public PickerControllerView getBottomBar(Context context) {
        return null;
    }
}
