/*
 * Factory for FileDataSource instances that delegates to a FileDataSource.Factory holding an
 * optional transfer listener.
 */
package app.datasource;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * Deprecated factory for {@link FileDataSource} instances.
 */
@Deprecated
public final class FileDataSourceFactory implements DataSource.Factory {

    public final FileDataSource.Factory factory;

    public FileDataSourceFactory() {
        // A null listener leaves the created sources without a transfer listener.
        this(null);
    }

    public FileDataSourceFactory(@Nullable TransferListener listener) {
        factory = new FileDataSource.Factory().setListener(listener);
    }

    @Override
    public FileDataSource createDataSource() {
        return factory.createDataSource();
    }

}
