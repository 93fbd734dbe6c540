/*
 * Draws the usual text and compound drawable, then paints a red circle over them while the dot
 * flag is on; setNeedRedDot invalidates the view so a change shows on the next frame.
 */
package com.mall.ddbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Menu text with an icon above it and an optional red dot in the top-right corner.
 */
public class MeTextView extends AppCompatTextView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean needRedDot;

    public MeTextView(Context context) {
        this(context, null);
    }

    public MeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setDrawableTop(@DrawableRes int resId) {
        // Replaces all four compound drawables: the top one is set, and the left, right and bottom
        // ones are cleared.
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setNeedRedDot(boolean needRedDot) {
        this.needRedDot = needRedDot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needRedDot) {
            // The radius is 4 dp in pixels: at density 2 it is 8 px, and the centre sits 16 px in
            // from the right edge and 16 px down from the top, so the whole dot stays inside the
            // view.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, dotPaint);
        }
    }
}
