// Stand-in for Tray's net.grandcentrix.tray.AppPreferences (not served by a registry): the members
// app.util2.PreferenceUtils calls, kept in SharedPreferences. Like Tray, values are stored as text and
// parsed on read.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.WrongTypeException;

public class AppPreferences {

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // Values live in this app's SharedPreferences file named tray; Tray keeps them in its
        // ContentProvider database, shared across processes, so data written by Tray is not seen
        // here.
        preferences = context.getApplicationContext().getSharedPreferences("tray", Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        String value = preferences.getString(key, null);
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new WrongTypeException(e);
        }
    }

    public long getLong(String key, long defaultValue) {
        String value = preferences.getString(key, null);
        if (value == null) return defaultValue;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new WrongTypeException(e);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
