/*
 * Opens the SDK's preferences file by its fixed name in private mode, so every caller shares one
 * store.
 */
package com.velrilio.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences.
 */
public class PrefsHelper {
    public static final String NAME = "windmill_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
