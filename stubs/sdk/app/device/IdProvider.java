// Stand-in for the OAID library's device identifiers (Android_CN_OAID, not served by a registry), as
// app.util2.DeviceInfo calls them: IMEI, OAID, ANDROID_ID as fallback, and a kept random id as default.
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class IdProvider {

    /**
     * "" where the IMEI can't be read (no permission, or Android 10 and later).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * No OAID provider is bundled, so there is none to read.
     */
    public static String getOaid(Context context) {
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getFallbackId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * A random id made once and kept.
     */
    public static String getDefaultId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = preferences.getString("guid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("guid", id).apply();
        }
        return id;
    }
}
