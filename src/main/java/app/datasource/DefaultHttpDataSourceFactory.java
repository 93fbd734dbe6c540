package app.datasource;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.HttpDataSource;

/** Deprecated DataSource.Factory for {@link HttpDataSource} instances. */
@Deprecated
public final class DefaultHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    /**
     * Every setting is fixed at construction and reused for each data source this factory creates.
     */
    @Nullable public final String userAgent;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final boolean allowCrossProtocolRedirects;
    /**
     * Null means created sources get no transfer listener.
     */
    @Nullable public final TransferListener transferListener;

    /** Creates an instance. */
    public DefaultHttpDataSourceFactory() {
        this(/* userAgent= */ null);
    }

    /**
     * @param userAgent The User-Agent string that should be used.
     */
    public DefaultHttpDataSourceFactory(@Nullable String userAgent) {
        this(userAgent, /* listener= */ null);
    }

    /**
     * Uses connect and read timeouts of 8000 milliseconds and no cross-protocol redirects.
     *
     * @param userAgent The User-Agent string that should be used.
     * @param listener An optional listener.
     */
    public DefaultHttpDataSourceFactory(@Nullable String userAgent, @Nullable TransferListener listener) {
        // Every shorter constructor ends here, so the defaults are 8000 ms for both timeouts and
        // no cross-protocol redirects.
        this(
                userAgent,
                listener,
                /* connectTimeoutMillis= */ 8000,
                /* readTimeoutMillis= */ 8000,
                /* allowCrossProtocolRedirects= */ false);
    }

    /**
     * @param userAgent The User-Agent string that should be used.
     * @param connectTimeoutMillis The connection timeout that should be used when requesting remote
     *     data, in milliseconds.
     * @param readTimeoutMillis The read timeout that should be used when requesting remote data, in
     *     milliseconds.
     * @param allowCrossProtocolRedirects Whether cross-protocol redirects are enabled.
     */
    public DefaultHttpDataSourceFactory(
            @Nullable String userAgent,
            int connectTimeoutMillis,
            int readTimeoutMillis,
            boolean allowCrossProtocolRedirects) {
        this(
                userAgent,
                /* listener= */ null,
                connectTimeoutMillis,
                readTimeoutMillis,
                allowCrossProtocolRedirects);
    }

    /**
     * @param userAgent The User-Agent string that should be used.
     * @param listener An optional listener.
     * @param connectTimeoutMillis The connection timeout that should be used when requesting remote
     *     data, in milliseconds.
     * @param readTimeoutMillis The read timeout that should be used when requesting remote data, in
     *     milliseconds.
     * @param allowCrossProtocolRedirects Whether cross-protocol redirects are enabled.
     */
    public DefaultHttpDataSourceFactory(
            @Nullable String userAgent,
            @Nullable TransferListener listener,
            int connectTimeoutMillis,
            int readTimeoutMillis,
            boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.transferListener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    /**
     * Builds a new source on each call. The default request properties from the base factory are
     * passed straight into it.
     */
    @Override
    public DefaultHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        DefaultHttpDataSource dataSource =
                new DefaultHttpDataSource(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, defaultRequestProperties);
        // The listener is attached only when one was given, so null is never registered.
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        return dataSource;
    }

}
