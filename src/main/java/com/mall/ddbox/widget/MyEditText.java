/*
 * Wraps the edit text's text access so that callers read and write plain Strings without null
 * checks; both helpers map null to the empty string.
 */
package com.mall.ddbox.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text with null-safe text access.
 */
public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text as a String, "" when there is none.
     */
    public String getTextString() {
        Editable text = getText();
        // getText is declared nullable, so a null result is read as empty text.
        return text == null ? "" : text.toString();
    }

    /**
     * Sets the text, null as "".
     */
    public void setTextValue(String value) {
        setText(value == null ? "" : value);
    }
}
