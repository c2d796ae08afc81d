/*
 * Creates one BannerAdView per Flutter request for a banner platform view, decoding creation args
 * with StandardMessageCodec and handing each view the messenger and activity stored at
 * construction.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class BannerViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    public Activity activity;

    public BannerViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PlatformView create(Context context, int id, Object args) {
        // Args must be a map with an "adId" string and "width"/"height" doubles; a missing size
        // gives null and unboxing it throws NullPointerException. Sizes are cut toward zero, e.g.
        // 320.9 becomes 320.
        Map<String, Object> params = (Map<String, Object>)args;
        String adId = (String) params.get("adId");
        float width = ((Double) params.get("width")).floatValue();
        float height = ((Double) params.get("height")).floatValue();
        return new BannerAdView(context, activity, messenger, id, adId, (int)width, (int)height);
    }
}
