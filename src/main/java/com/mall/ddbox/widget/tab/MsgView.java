/*
 * A TextView that draws its own background as a single GradientDrawable. The constructor sets the
 * red fill and white text, setStrokeWidth adds a white border, and each size change resets the
 * corner radius to keep the shape round.
 */
package com.mall.ddbox.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread badge: white text on a red rounded background with an optional white stroke.
 */
public class MsgView extends AppCompatTextView {
    private final GradientDrawable badge = new GradientDrawable();

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge.setColor(Color.RED);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackground(badge);
    }

    public void setStrokeWidth(int strokeWidth) {
        // The stroke is always white, whatever the fill.
        badge.setStroke(strokeWidth, Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height as corner radius makes both ends semicircles: a pill for long text and a
        // circle when the view is square.
        badge.setCornerRadius(h / 2f);
    }
}
