/*
 * Static logger that forwards messages to Android Log, filtered by a global level, and can also
 * append them to one text file per day. The level-named overloads fill in the default tag and a
 * null throwable before reaching log, which prints and, if asked, calls writeToFile. init must run
 * before any file work, since file paths are built from logDir and logFilePrefix. deleteOldLogFile
 * removes the file that has just reached retentionDays in age.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import fileutil.PathUtils;

public class AppLogger {

    //以下是全局开关
    public static Boolean enabled = true;// 启用或禁用
    /**
     * When on, every message passed to log while enabled is true gets written, whatever logLevel
     * filters.
     */
    public static Boolean saveToFile = false; // 是否保存到文件
    /**
     * Accepted values follow the filter in log; any value other than v, d, w or e prints nothing
     * from the level chain.
     */
    public static char logLevel = 'v'; // 日志输出级别
    /**
     * SimpleDateFormat is not thread-safe; writeToFile and deleteOldLogFile use these under the
     * class lock.
     */
    public final static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static String logDir; // 存放目录
    public static String logFilePrefix; // 文件名前缀
    /**
     * deleteOldLogFile counts this many days back from today.
     */
    public static int retentionDays = 7; // 保留文件的天数
    public static String defaultTag = "TAG"; // 默认tag

    /**
     * Must be called before writeToFile or deleteOldLogFile, which build file paths from these two
     * fields.
     */
    public static void init(Context context) {
        logDir = PathUtils.getStoragePath(context);
        logFilePrefix = "Log";
    }

    //Verbose
    public static void verbose(Object text) {
        verbose(defaultTag, text);
    }

    public static void verbose(String tag, Object text) {
        verbose(tag, text, null);
    }

    public static void verbose(String tag, Object text, Throwable tr) {
        // text must not be null, since toString() is called on it directly; the same holds for
        // every overload here.
        log(tag, text.toString(), tr, 'v');
    }

    //Debug
    public static void debug(Object text) {
        debug(defaultTag, text);
    }

    public static void debug(String tag, Object text) {
        debug(tag, text, null);
    }

    public static void debug(String tag, Object text, Throwable tr) {
        log(tag, text.toString(), tr, 'd');
    }

    //Info
    public static void info(Object text) {
        info(defaultTag, text);
    }

    public static void info(String tag, Object text) {
        info(tag, text, null);
    }

    public static void info(String tag, Object text, Throwable tr) {
        log(tag, text.toString(), tr, 'i');
    }

    //Warn
    public static void warn(Object text) {
        warn(defaultTag, text);
    }

    public static void warn(String tag, Object text) {
        warn(tag, text, null);
    }

    public static void warn(String tag, Object text, Throwable tr) {
        log(tag, text.toString(), tr, 'w');
    }

    //Error
    public static void error(Object text) {
        error(defaultTag, text);
    }

    public static void error(String tag, Object text) {
        error(tag, text, null);
    }

    public static void error(String tag, Object text, Throwable tr) {
        log(tag, text.toString(), tr, 'e');
    }

    /**
     * 根据tag, msg和等级，输出日志
     */
    public static void log(String tag, String msg, Throwable tr, char level) {
        if (enabled) {
            // 'v' passes every level, 'e' and 'w' pass only themselves, and 'd' passes both 'd'
            // and 'i'. A message that does not pass is not printed.
            if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
                Log.e(tag, msg, tr);
            } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
                Log.w(tag, msg, tr);
            } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.d(tag, msg, tr);
            } else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.i(tag, msg, tr);
            } else if ('v' == logLevel) {
                Log.v(tag, msg, tr);
            }
            // The file check sits outside the level chain, so a message the filter dropped is
            // still written when saveToFile is true.
            if (saveToFile) {
                // The stack trace, if any, follows the message on later lines.
                String text = msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr));
                writeToFile(String.valueOf(level), tag, text);
            }
        }
    }

    public synchronized static void deleteOldLogFile() {
        Date beforeDate = getRetentionDate();
        // Only the single file named for the retention date is removed, such as the file seven
        // days back when retentionDays is 7. Older files stay unless this ran on their day.
        String beforeFileName = logFilePrefix + dateFormat.format(beforeDate);
        File beforeLogFile = new File(logDir, beforeFileName);
        if (beforeLogFile.exists()) {
            beforeLogFile.delete();
        }
    }

    public static Date getRetentionDate() {
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Calendar is lenient by default, so day 3 minus 7 gives -4, which rolls back into the
        // previous month instead of failing; the time of day is kept.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - retentionDays);
        return calendar.getTime();
    }

    /**
     * 将日志追加写入当天的日志文件
     */
    public synchronized static void writeToFile(String level, String tag, String text) {
        Date now = new Date();
        String date = dateFormat.format(now);
        String time = timeFormat.format(now);
        // Each line reads time:level:tag:text, with level as the single letter from log.
        String fullText = time + ":" + level + ":" + tag + ":" + text;
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String todayFileName = logFilePrefix + date;
        File logFile = new File(logDir, todayFileName);
        // Append mode adds to today's file, and try-with-resources closes it. Write errors are
        // only printed, not passed to the caller. The class lock keeps lines from different
        // threads from interleaving.
        try (BufferedWriter bufWriter = new BufferedWriter(new FileWriter(logFile, true))) {
            bufWriter.write(fullText);
            bufWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
