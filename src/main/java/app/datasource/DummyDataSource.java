/*
 * Data source that cannot deliver data: open always fails with an IOException and read throws
 * UnsupportedOperationException, while the listener and close hooks do nothing.
 */
package app.datasource;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class DummyDataSource implements DataSource {

    public static final DummyDataSource INSTANCE = new DummyDataSource();
    /**
     * The method reference builds a new instance on each createDataSource call rather than
     * returning INSTANCE.
     */
    public static final DataSource.Factory FACTORY = DummyDataSource::new;

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        throw new IOException("DummyDataSource cannot be opened");
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public Uri getUri() {
        // Never opened, so there is never a URI.
        return null;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return DataSource.super.getResponseHeaders();
    }

    @Override
    public void close() {
    }

}
