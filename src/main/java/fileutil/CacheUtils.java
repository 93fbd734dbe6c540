package fileutil;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * The app's cache on external storage, or a folder in the internal cache without one.
     */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : new File(context.getCacheDir(), "external");
    }
}
