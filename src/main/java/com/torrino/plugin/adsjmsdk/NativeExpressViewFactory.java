/*
 * Turns each Flutter request for a native express platform view into a NativeExpressAdView,
 * passing the stored messenger and activity plus the unit id and size read from the creation args.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class NativeExpressViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    public Activity activity;

    public NativeExpressViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PlatformView create(Context context, int id, Object args) {
        // Args must hold "adId" plus "width" and "height" as doubles; an integer value fails the
        // Double cast and an absent one throws on unboxing. Sizes pass through float and are cut
        // to int, so 320.8 gives 320.
        Map<String, Object> params = (Map<String, Object>)args;
        String adId = (String) params.get("adId");
        float width = ((Double) params.get("width")).floatValue();
        float height = ((Double) params.get("height")).floatValue();
        return new NativeExpressAdView(context, activity, messenger, id, adId, (int)width, (int)height);
    }
}
