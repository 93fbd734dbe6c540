/*
 * Builds ExoPlayer data sources that read media through a disk cache kept in the "media" folder of
 * the app cache directory. Anything not yet cached is fetched through a DefaultDataSourceFactory,
 * which the constructor sets up with the app's user agent and a shared bandwidth meter.
 * createDataSource opens the cache on first use. It then wraps a fresh upstream source in a
 * CacheDataSource that reads cached files and writes new data back through a capped sink.
 */
package app.util2;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.mall.ddbox.R;

import com.google.android.exoplayer2.upstream.DataSource;
import app.datasource.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {
  public final Context context;
  public final DefaultDataSourceFactory dataSourceFactory;
  /**
   * maxCacheSize is the total byte budget given to the LRU evictor. maxFileSize is the sink's
   * fragment size, so a long stream is cached as several files of at most that many bytes each.
   */
  public final long maxFileSize, maxCacheSize;

  public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
    super();
    this.context = context;
    this.maxCacheSize = maxCacheSize;
    this.maxFileSize = maxFileSize;
    String userAgent = Util.getUserAgent(context,context.getString(R.string.app_name));
    // One meter is shared by the HTTP factory and the outer factory, so transfers made by either
    // are counted together.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
    dataSourceFactory = new DefaultDataSourceFactory(this.context, bandwidthMeter,new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
  }

  public SimpleCache cacheSource;
  @Override
  public DataSource createDataSource() {
    // The cache on the directory is opened by the first call and shared by every data source
    // made after it, as sources still in use read and write it.
    if(cacheSource==null){
      // When the cache grows past maxCacheSize, the least recently used spans are removed first.
      LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
      cacheSource = new SimpleCache(new File(context.getCacheDir(), "media"), evictor);
    }

    // Cache hits are read with the FileDataSource and misses come from upstream. BLOCK_ON_CACHE
    // makes a read wait when another reader holds the same span instead of bypassing the cache.
    // IGNORE_CACHE_ON_ERROR switches to upstream after a cache read error.
    return new CacheDataSource(cacheSource, dataSourceFactory.createDataSource(),
            new FileDataSource(), new CacheDataSink(cacheSource, maxFileSize),
            CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
  }
}
