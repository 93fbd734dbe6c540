/*
 * Adds String-level helpers to a text view: a null-safe setter and getter, and setters that style
 * one character range of a string with a colour or an absolute text size. showFormatText builds
 * its string from a format resource, finds the inserted value in it and colours that range through
 * showHighlight.
 */
package com.mall.ddbox.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Text view with null-safe and span-making text setters.
 */
public class RefreshView extends AppCompatTextView {
    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text, null as "".
     */
    public void setTextValue(String value) {
        setText(value == null ? "" : value);
    }

    /**
     * The text as a String, "" when there is none.
     */
    public String getTextNull() {
        CharSequence text = getText();
        return text == null ? "" : text.toString();
    }

    /**
     * Shows text with the range [start, end) in the given colour.
     */
    public void showHighlight(int start, int end, @ColorInt int color, String text) {
        SpannableString span = new SpannableString(text);
        // setSpan throws IndexOutOfBoundsException when start or end falls outside text or end
        // comes before start, so callers must pass a valid range.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }

    /**
     * Shows text with the range [start, end) at sizePx pixels.
     */
    public void showSizedText(int start, int end, int sizePx, String text) {
        SpannableString span = new SpannableString(text);
        // AbsoluteSizeSpan takes pixels here, not sp, so callers convert scaled sizes before
        // passing them.
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }

    /**
     * Shows getString(formatRes, value) with value drawn in the colour colorRes.
     */
    public void showFormatText(@ColorRes int colorRes, String value, @StringRes int formatRes) {
        String shown = value == null ? "" : value;
        String text = getContext().getString(formatRes, shown);
        // indexOf finds the first match: a format "Won %s coins" with value "50" gives "Won 50
        // coins", start 4 and end 6; if the fixed part of the format already contains the value,
        // that earlier copy is coloured instead.
        int start = text.indexOf(shown);
        showHighlight(start, start + shown.length(), ContextCompat.getColor(getContext(), colorRes), text);
    }
}
