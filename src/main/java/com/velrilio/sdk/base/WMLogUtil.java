/*
 * Writes debug log lines under the one fixed tag WindMill.
 */
package com.velrilio.sdk.base;

import android.util.Log;

public class WMLogUtil {
    public static final String TAG = "WindMill";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
