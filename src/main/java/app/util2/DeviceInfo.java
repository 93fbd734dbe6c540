/*
 * Static helpers collect device facts for the app: model, OS version, distribution channel from
 * manifest metadata, an escaped user agent, fixed platform and version values, and a device id.
 * getDeviceId tries the IMEI, then the OAID when the device supports it, then a fallback id and
 * finally a default id. It stores a found IMEI or OAID in preferences. getStoredDeviceId reads
 * those two keys back in the same order without querying the device again. Most lookups catch
 * their own exceptions and return an empty string, or null for the channel, rather than throwing.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.mall.ddbox.app.App;

import app.device.DeviceSupport;
import app.device.IdProvider;

/**
 * 获取设备信息
 */
public class DeviceInfo {
    //设备型号
    public static String getModel() {
        String mode = "";
        try {
            mode = android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    //设备id
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String deviceId = "";
        try {
            deviceId = IdProvider.getImei(App.getContext());
            if (!StringUtils.isEmpty(deviceId)) {
                PreferenceUtils.putString("user_key_imei",deviceId);
            }else{
                // A null IMEI becomes empty here so that the OAID step below runs.
                deviceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The OAID is only tried when no IMEI was found and DeviceSupport reports the device can
        // supply one.
        if(TextUtils.isEmpty(deviceId) && DeviceSupport.supportsOaid(App.getContext())){
            try {
                deviceId = IdProvider.getOaid(App.getContext());
                if (!StringUtils.isEmpty(deviceId)) {
                    PreferenceUtils.putString("user_key_oaid",deviceId);
                }else{
                    deviceId = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(deviceId)) {//获取不到
            try {
                // The fallback id is not written to preferences, so getStoredDeviceId cannot
                // return it.
                deviceId = IdProvider.getFallbackId(App.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(StringUtils.isEmpty(deviceId)){
            // This last resort is outside any try, so an exception from getDefaultId reaches the
            // caller.
            deviceId = IdProvider.getDefaultId(App.getContext());
        }
        return deviceId;
    }

    /**
     * Returns the IMEI when one was stored, else the OAID. It returns an empty string if
     * getDeviceId never persisted either, for example when only a fallback or default id was
     * found.
     */
    public static String getStoredDeviceId() {
        String deviceId = PreferenceUtils.getString("user_key_imei");
        if(!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }
        deviceId = PreferenceUtils.getString("user_key_oaid");
        if(!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }
        return "";
    }

    //分发渠道
    public static String getChannel(){
        String channel = null;
        try {
            ApplicationInfo appInfo = App.getContext().getPackageManager().getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives the text "null", because String.valueOf receives a null Object.
            // Null metaData throws, is caught, and the method returns null.
            channel = String.valueOf(appInfo.metaData.get("JPUSH_CHANNEL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    //Android版本
    public static String getOsVersion() {
        String osVersion = "";
        try {
            osVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osVersion;
    }

    //平台类型
    public static int getPlatformType(){
        return 4;
    }

    //版本号
    public static String getVersion(){
        return "1.3";
    }

    //UA
    public static String getUserAgent(){
        String userAgent = "";
        // WebSettings.getDefaultUserAgent exists from API 17. Older systems, and failures on newer
        // ones, use the http.agent system property instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(App.getContext());
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    userAgent = System.getProperty("http.agent");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            try {
                userAgent = System.getProperty("http.agent");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuffer sb = new StringBuffer();
        try {
            if (!TextUtils.isEmpty(userAgent)) {
                for (int i = 0, length = userAgent.length(); i < length; i++) {
                    char c = userAgent.charAt(i);
                    if (c <= '\u001f' || c >= '\u007f') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
