package com.torrino.sjmdsp.common.config;

import android.content.Context;

/**
 * The app context, kept by SjmSdk.init.
 */
public class AppConfig {
    /**
     * Holds the application context, never an activity; it is null until SjmSdk.init runs.
     */
    public static Context context;
}
