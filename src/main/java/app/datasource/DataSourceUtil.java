package app.datasource;

import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * Creates a {@link DataSource} through an {@link HttpDataSource.Factory}.
 */
public final class DataSourceUtil {

    /**
     * A thin wrapper; the source comes straight from the given factory.
     */
    public static DataSource createDataSourceFrom(HttpDataSource.Factory dataSourceFactory) {
        return dataSourceFactory.createDataSource();
    }

}
