// Stand-in for JShare's cn.jiguang.share.android.api.JShareInterface (not served by a registry):
// share answers the listener with an error on the main thread, as JShare does where WeChat is not
// installed; nothing is sent anywhere.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

public class JShareInterface {

    /** JShare's action code of a share. */
    public static final int ACTION_SHARE = 9;
    /** The error code answered: the platform's client is not installed. */
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, ACTION_SHARE,
                ERROR_CLIENT_NOT_INSTALLED, new IllegalStateException(platformName + " is not installed")));
    }
}
