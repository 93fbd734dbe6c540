// Stand-in for the OAID library's support check (Android_CN_OAID, not served by a registry), as
// app.util2.DeviceInfo calls it. No OAID provider is bundled here, so no device supports it.
package app.device;

import android.content.Context;

public class DeviceSupport {

    public static boolean supportsOaid(Context context) {
        return false;
    }
}
