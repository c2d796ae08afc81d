package com.torrino.sjmsdk.core.DeviceId;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id the SDK sends with its requests: the device's ANDROID_ID.
 */
public class SjmDeviceId {
    public static String getDeviceId(Context context) {
        // Settings.Secure.getString returns null when the value is unset; that null goes to the
        // caller unchanged.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
