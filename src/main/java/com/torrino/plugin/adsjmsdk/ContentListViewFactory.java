/*
 * Connects Flutter platform-view creation to ContentListAdView, passing along the messenger and
 * activity given at construction so each view can open its own event channel and reach the host
 * activity's fragment manager.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Builds a new ContentListAdView from the args map on every create call.
 */
public class ContentListViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    /**
     * Public and mutable; create reads it at call time, so a reassigned activity is used for views
     * made afterwards.
     */
    public Activity activity;
    public ContentListViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PlatformView create(Context context, int id, Object args) {
        // Args must be a map; only "adId" is read, and a missing key passes null as the unit id.
        // No width or height is read for this view.
        Map<String, Object> params = (Map<String, Object>)args;
        String adId = (String) params.get("adId");
        Log.d("test", "SjmNovelContentAd.create");
        return new ContentListAdView(context, activity, messenger, id, adId);
    }
}
