package com.torrino.sjmsdk.base;

import android.content.Context;
import android.util.Log;

import com.torrino.sjmsdk.adapter.event.AdEvent;

/**
 * Reports ad events. The SDK's report server can't be had, so each report is a log line.
 */
public class AdReporter {
    public static final String TAG = "SjmAdReport";

    /**
     * event must be non-null, since its toString is what gets logged under TAG.
     */
    public void reportEvent(Context context, AdEvent event) {
        Log.i(TAG, event.toString());
    }
}
