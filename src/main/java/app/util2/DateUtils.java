/*
 * Converts between time strings and epoch milliseconds with a pattern-based formatter. The
 * formatter is fixed to the China locale and the TimeUtils.TIME_ZONE_ID zone, so results do not
 * depend on the device's zone.
 */
package app.util2;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's times are Beijing time.
 */
public class DateUtils {

    /**
     * 0 for an empty or unreadable time.
     */
    public static long parseToMillis(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return 0;
        try {
            Date date = createFormat(pattern).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formatTime(long millis, String pattern) {
        return createFormat(pattern).format(new Date(millis));
    }

    /**
     * A new formatter is made per call because SimpleDateFormat is not thread-safe; this way no
     * instance is shared.
     */
    private static SimpleDateFormat createFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(TimeUtils.TIME_ZONE_ID));
        return format;
    }
}
