/*
 * Formats countdowns and tests whether a date falls in the current day, week or month. All of it
 * uses the fixed GMT+8 zone and the China locale rather than the device settings. Each method
 * builds its own formatter or Calendar, so calls share no state.
 */
package app.util2;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {

    public static final String TIME_ZONE_ID = "GMT+8";

    public static String formatDuration(long nLeftTime) {
        // Anything under one second, including zero or negative values, shows as "00:01".
        if (nLeftTime < 1000) return "00:01"; //不足一秒时显示00:01
        Date date = new Date(nLeftTime);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_ID));
        // An hour or more shows its hours in front: 65 minutes is "01:05:00".
        if (nLeftTime >= 3600000) {
            // Hours are not capped at 24, and %02d only pads, so 100 hours prints "100:00:00".
            return String.format(Locale.CHINA, "%02d:%s", nLeftTime / 3600000, formatter.format(date));
        }
        return formatter.format(date);
    }

    public static boolean isSameMonth(Date date) {
        return isSameFormatted(date, "yyyy-MM");
    }

    /**
     * 按给定格式判断当前时间与date格式化后是否相同
     * @param date
     * @param strFormat
     * @return
     */
    public static boolean isSameFormatted(Date date, String strFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(strFormat, Locale.CHINA);
        dateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_ID));
        String strOtherTime = dateFormat.format(date);

        Date currentTime = new Date();
        String strCurrentTime = dateFormat.format(currentTime);

        // Both sides use the same pattern and zone, so equal strings mean the same period at the
        // pattern's finest field; for example, "yyyy-MM" tests the month.
        return strCurrentTime.equals(strOtherTime);
    }

    /**
     * date与当前时间是否为同一周
     * @param date
     * @return
     */
    public static boolean isSameWeek(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE_ID), Locale.CHINA);
        // Read before setTime replaces the calendar's time with date.
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int currentWeekYear = calendar.getWeekYear();

        calendar.setTime(date);
        int otherWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        // Comparing the week-based year as well stops week 1 of one year from matching week 1 of
        // another, even when that week starts in late December.
        return currentWeek == otherWeek && currentWeekYear == calendar.getWeekYear();
    }

    /**
     * 判断 and other time isSameDay
     * @param date other time
     * @return
     */
    public static boolean isSameDay(Date date) {
        return isSameFormatted(date, "yyyy-MM-dd");
    }
}
