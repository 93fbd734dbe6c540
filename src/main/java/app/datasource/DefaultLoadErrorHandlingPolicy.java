package app.datasource;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Default implementation of {@link LoadErrorHandlingPolicy}.
 *
 * <ul>
 *   <li>Parser errors, missing files, cleartext-not-permitted errors and unexpected loader errors
 *       are not retried; other errors are retried after a delay that grows by one second per error,
 *       up to five seconds.
 *   <li>The default number of retries depends on the media's data type. {@link
 *       #DEFAULT_MIN_RETRY_COUNT} is used by default, and {@link #MIN_RETRY_COUNT_FOR_SPECIAL_TYPE}
 *       is used for data type 7.
 *   <li>Only {@link HttpDataSource.InvalidResponseCodeException InvalidResponseCodeExceptions} with
 *       response code 403, 404, 410, 416, 500 or 503 are blacklisted with a {@link
 *       #BLACKLIST_DURATION_MS} duration.
 * </ul>
 */
public class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {

    /** The default minimum number of times to retry loading data prior to propagating the error. */
    public static final int DEFAULT_MIN_RETRY_COUNT = 3;

    /**
     * The minimum number of times to retry loading data prior to propagating the error for data
     * type 7.
     *
     * @see #getMinimumLoadableRetryCount
     */
    public static final int MIN_RETRY_COUNT_FOR_SPECIAL_TYPE = 6;

    /** Duration for which a resource is blacklisted. */
    public static final long BLACKLIST_DURATION_MS = 60_000;

    /**
     * Sentinel value for {@link #DefaultLoadErrorHandlingPolicy(int)} to get the default minimum
     * number of retries.
     */
    public static final int USE_DEFAULT_MIN_RETRY_COUNT = -1;

    /**
     * The sentinel -1 defers to the per-data-type default. Any other value is returned unchanged
     * by getMinimumLoadableRetryCount.
     */
    public final int minRetryCount;

    /** Creates an instance with the default minimum number of retries. */
    public DefaultLoadErrorHandlingPolicy() {
        this(USE_DEFAULT_MIN_RETRY_COUNT);
    }

    /**
     * Creates an instance with the given minimum number of retries.
     *
     * @param minRetryCount The minimum number of times to retry a load in the case of a load error,
     *     before propagating the error.
     */
    public DefaultLoadErrorHandlingPolicy(int minRetryCount) {
        this.minRetryCount = minRetryCount;
    }

    /**
     * The delay grows by one second per error. errorCount 1 gives 0 ms, 3 gives 2000 ms, and 6 or
     * more is capped at 5000 ms. The four listed exception types are never retried.
     */
    @Override
    public long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        IOException exception = loadErrorInfo.exception;
        // -9223372036854775807L marks an unset time, i.e. no retry.
        return exception instanceof ParserException
                || exception instanceof FileNotFoundException
                || exception instanceof HttpDataSource.CleartextNotPermittedException
                || exception instanceof Loader.UnexpectedLoaderException
                ? -9223372036854775807L
                : Math.min((loadErrorInfo.errorCount - 1) * 1000, 5000);
    }

    /**
     * Only an HTTP error with one of the listed codes blacklists the resource, for 60 000 ms. Any
     * other code or exception returns the unset time.
     */
    @Override
    public long getBlacklistDurationMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        IOException exception = loadErrorInfo.exception;
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            return responseCode == 403 // HTTP 403 Forbidden.
                    || responseCode == 404 // HTTP 404 Not Found.
                    || responseCode == 410 // HTTP 410 Gone.
                    || responseCode == 416 // HTTP 416 Range Not Satisfiable.
                    || responseCode == 500 // HTTP 500 Internal Server Error.
                    || responseCode == 503 // HTTP 503 Service Unavailable.
                    ? BLACKLIST_DURATION_MS
                    : -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    /**
     * An explicit count from the constructor overrides the per-type defaults. With the sentinel,
     * data type 7 gets 6 retries and every other type gets 3.
     */
    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        return minRetryCount == USE_DEFAULT_MIN_RETRY_COUNT
                ? (dataType == 7
                ? MIN_RETRY_COUNT_FOR_SPECIAL_TYPE
                : DEFAULT_MIN_RETRY_COUNT)
                : minRetryCount;
    }

    /**
     * Delegates to LoadErrorPolicyUtil.getBlacklistDurationMsLegacy, which throws
     * UnsupportedOperationException.
     */
    @Override
    @Deprecated
    public long getBlacklistDurationMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        return LoadErrorPolicyUtil.getBlacklistDurationMsLegacy(this, dataType, loadDurationMs, exception, errorCount);
    }

    /**
     * Delegates to LoadErrorPolicyUtil.getRetryDelayMsLegacy, which throws
     * UnsupportedOperationException.
     */
    @Override
    @Deprecated
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        return LoadErrorPolicyUtil.getRetryDelayMsLegacy(this, dataType, loadDurationMs, exception, errorCount);
    }

    /**
     * The helper does nothing, so no per-task state is kept.
     */
    @Override
    public void onLoadTaskConcluded(long loadTaskId) {
        LoadErrorPolicyUtil.onLoadTaskConcluded(this, loadTaskId);
    }

}
