/*
 * A platform view factory for splash ads. Its create method builds a new SplashAdView from the
 * creation args, the messenger and the stored activity.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Builds a new SplashAdView from the args map on every create call.
 */
public class SplashViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    /**
     * A public field that is not final, so it can be replaced after construction; each later
     * create hands the current value to the new view.
     */
    public Activity activity;

    public SplashViewFactory(BinaryMessenger messenger, Activity activity) {
        // StandardMessageCodec decodes the Dart creation params, so a map sent from Dart arrives
        // as a Map.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PlatformView create(Context context, int id, Object args) {
        // The cast is unchecked: an args value that is not a Map throws ClassCastException, and
        // null is passed on as null.
        return new SplashAdView(context, activity, messenger, id, (Map<String, Object>) args);
    }
}
