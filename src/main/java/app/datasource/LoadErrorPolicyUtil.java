/*
 * Static helpers that adapt LoadErrorHandlingPolicy between its LoadErrorInfo methods and its
 * deprecated per-argument overloads. The Legacy variants always throw
 * UnsupportedOperationException, and the Compat variants call those deprecated overloads.
 */
package app.datasource;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

public final class LoadErrorPolicyUtil {

    /** Legacy overload; not supported. */
    @Deprecated
    public static long getRetryDelayMsLegacy(LoadErrorHandlingPolicy handlingPolicy, int dataType, long loadDurationMs, IOException exception, int errorCount) {
        throw new UnsupportedOperationException();
    }

    public static long getRetryDelayMsCompat(LoadErrorHandlingPolicy handlingPolicy, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        // Unpacks dataType, loadDurationMs, exception and errorCount from the info; with
        // DefaultLoadErrorHandlingPolicy the deprecated overload delegates to
        // getRetryDelayMsLegacy, so this call throws.
        return handlingPolicy.getRetryDelayMsFor(loadErrorInfo.mediaLoadData.dataType, loadErrorInfo.loadEventInfo.loadDurationMs, loadErrorInfo.exception, loadErrorInfo.errorCount);
    }

    /** Legacy overload; not supported. */
    @Deprecated
    public static long getBlacklistDurationMsLegacy(LoadErrorHandlingPolicy handlingPolicy, int dataType, long loadDurationMs, IOException exception, int errorCount) {
        throw new UnsupportedOperationException();
    }

    public static long getBlacklistDurationMsCompat(LoadErrorHandlingPolicy handlingPolicy, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        // Same unpacking for blacklisting; DefaultLoadErrorHandlingPolicy likewise ends in an
        // UnsupportedOperationException here.
        return handlingPolicy.getBlacklistDurationMsFor(loadErrorInfo.mediaLoadData.dataType, loadErrorInfo.loadEventInfo.loadDurationMs, loadErrorInfo.exception, loadErrorInfo.errorCount);
    }

    // Does nothing by default.
    public static void onLoadTaskConcluded(LoadErrorHandlingPolicy handlingPolicy, long loadTaskId) {
    }

}
