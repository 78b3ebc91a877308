package com.torvara.android.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's maker and model, and an identifier of it that stays the same across app runs.
 */
public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceIdentifier(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
