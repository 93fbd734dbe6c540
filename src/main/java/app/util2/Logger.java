/*
 * Declares logging calls whose bodies are all empty, so every call does nothing and its arguments
 * are ignored; DEBUG is a constant false.
 */
package app.util2;

public class Logger {
    public static final boolean DEBUG = false;

    /**
     * log信息
     * */
    public static void logDebug(String TAG, String msg) {
    }

    /**
     * log信息
     * */
    public static void logInfo(String TAG, String msg) {
    }

    /**
     * log信息
     * */
    public static void logError(String TAG, String msg, Exception e) {
    }

    /**
     * log信息
     * */
    public static void logWarning(String TAG, String msg) {
    }

    /**
     * log信息
     * */
    public static void logMessage(String msg) {
    }

    /**
     * log信息
     * */
    public static void logTrace(String TAG, String msg) {
    }
}
