/*
 * Adds no behaviour of its own: both constructors only pass through, so any rotation comes from
 * animations that its callers start.
 */
package com.mall.ddbox.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that callers spin with a rotate animation.
 */
public class RotateImageView extends AppCompatImageView {
    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
