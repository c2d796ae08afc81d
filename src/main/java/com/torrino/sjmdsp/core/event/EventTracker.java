package com.torrino.sjmdsp.core.event;

import android.util.Log;

import com.torrino.sjmdsp.model.AdItem;

/**
 * Tracks ad events. The DSP's tracking server can't be had, so each event is a log line.
 */
public class EventTracker {
    public static final String TAG = "SjmDspEvent";

    public static void report(AdItem adItem, String event) {
        // An empty result makes the line read "event  adItemId=..." with two spaces.
        reportResult(adItem, event, "");
    }

    public static void reportResult(AdItem adItem, String event, String result) {
        // adItem must be non-null, since every field is read from it.
        Log.i(TAG, event + " " + result + " adItemId=" + adItem.adItemId + " tradeId=" + adItem.tradeId
                + " placement=" + adItem.placement + " requestId=" + adItem.requestId);
    }
}
