// Stand-in for the image compressor library (Luban-like, not served by a registry), as the app calls
// it: the compression callbacks, on the main thread.
package compress;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
