// Stand-in for Blankj utilcode 1.9 (not served on Maven Central): a small working replacement with
// only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The wlan0 hardware address, or "02:00:00:00:00:00" (what Android reports when it is hidden).
     */
    public static String getMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(String.format("%02x:", b));
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Inner spaces are kept here; utilcode strips all whitespace from the model.
     */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }
}
