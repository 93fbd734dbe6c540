/*
 * Reports whether Build.MANUFACTURER equals one of two maker names, ignoring case.
 */
package app.util;

import android.os.Build;

/**
 * ROMs whose status bar takes its colour only through FLAG_TRANSLUCENT_STATUS.
 */
public class DeviceRomChecker {

    public static boolean isSpecialRom() {
        String manufacturer = Build.MANUFACTURER;
        return "Xiaomi".equalsIgnoreCase(manufacturer) || "Meizu".equalsIgnoreCase(manufacturer);
    }
}
