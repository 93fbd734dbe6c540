/*
 * Whole-string format checks on phone numbers and SMS codes typed at login; null fails every
 * check.
 */
package app.util2;

import android.text.TextUtils;

/**
 * Checks of what the user types.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        // matches needs the whole string to fit, so a number with a country prefix or spaces
        // fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * An SMS code: 4 to 6 digits.
     */
    public static boolean isCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }
}
