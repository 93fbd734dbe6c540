// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// one picked image.
package com.ypx.imagepicker.bean;

import android.net.Uri;

public class ImageItem {
    public String path;
    public Uri uri;
    public String cropUrl;

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getCropUrl() {
        return cropUrl;
    }
}
