/*
 * Wraps a single, lazily created Tray AppPreferences store with typed put and get helpers keyed by
 * string. Every method goes through getPreferences, which builds the store from App.getContext()
 * on first use, so that context must be available before the first call. The getters other than
 * getIntOrDefault supply their own fixed defaults.
 */
package app.util2;

import android.text.TextUtils;

import com.mall.ddbox.app.App;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.WrongTypeException;

public class PreferenceUtils {
    public static AppPreferences preferences;

    public static AppPreferences getPreferences() {
        // Checked once outside and again inside the lock on AppPreferences.class; once the field
        // is set, later calls skip the lock.
        if (preferences == null) {
            synchronized (AppPreferences.class) {
                if (preferences == null) {
                    preferences = new AppPreferences(App.getContext());
                }
            }
        }
        return preferences;
    }

    /**
     * 保存int值至SharePreference
     */
    public static void putInt(String key, int value){
        getPreferences().put(key, value);
    }

    /**
     * 保存Long值至SharePreference
     */
    public static void putLong(String key, long value) {
        getPreferences().put(key, value);
    }

    /**
     * 保存字符串至SharePreference
     */
    public static void putString(String key, String value){
        getPreferences().put(key, value);
    }

    /**
     * 根据key获取int值，key为空时返回默认值，类型不符时返回0
     */
    public static int getIntOrDefault(String key, int nDefault){
        // An empty key returns nDefault without touching the store.
        if (TextUtils.isEmpty(key)) return nDefault;
        try {
            return getPreferences().getInt(key, nDefault);
        } catch (WrongTypeException e) {
            // A value stored under another type returns 0, not nDefault: after putString("k",
            // "x"), getIntOrDefault("k", 5) is 0.
            return 0;
        }
    }

    public static int getInt(String key){
        return getIntOrDefault(key, 0);
    }

    /**
     * 根据key获取字符串值，默认为空
     */
    public static String getString(String key){
        return getPreferences().getString(key, "");
    }

    /**
     * 根据key获取Long值，默认为0
     */
    public static long getLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    /**
     * 根据key获取boolean值，默认为false
     */
    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * 根据key获取boolean值
     */
    public static boolean getBooleanOrDefault(String key, boolean bln) {
        return getPreferences().getBoolean(key, bln);
    }


    /**
     * 保存boolean值至SharePreference
     */
    public static void putBoolean(String key, boolean value) {
        getPreferences().put(key, value);
    }


    /**
     * 删除指定key的值
     */
    public static void remove(String key) {
        getPreferences().remove(key);
    }

}
