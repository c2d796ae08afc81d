/*
 * Keeps one lazily built TTAdNative for the whole process. The first getInstance call builds it
 * from that call's context, and every later call returns the same holder.
 */
package com.torrino.sjmsdk.adSdk.ttt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Holds the one TTAdNative the splash adapters load through.
 */
public class TTAdManagerHolder {
    private static TTAdManagerHolder instance;

    public final TTAdNative adNative;

    private TTAdManagerHolder(Context context) {
        // The application context is used, so the holder does not hold on to the activity or
        // service that first asked for it.
        adNative = new TTAdNative(context.getApplicationContext());
    }

    /**
     * synchronized means that two threads making the first call together still build only one
     * instance. The context of any later call is ignored.
     */
    public static synchronized TTAdManagerHolder getInstance(Context context) {
        if (instance == null) {
            instance = new TTAdManagerHolder(context);
        }
        return instance;
    }
}
