/*
 * Loads a native express ad of a given pixel size into a Flutter platform view and forwards its
 * lifecycle to Dart as event maps. The constructor opens a per-view event channel, inflates the
 * banner layout and starts loading with the width and height from the factory. Callbacks send an
 * "event" name, plus "code" and "message" on error. An error or a close ends the stream, a close
 * also hides the view, and dispose detaches the stream handler.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAd;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressAdView implements PlatformView {

    private View view ;
    private Activity activity;
    private ViewGroup container;
    private EventChannel.EventSink eventSink;
    private EventChannel channel;

    public NativeExpressAdView(Context context, Activity activity, BinaryMessenger messenger, int viewId, String unitId, int width, int height) {
        // Per-view name, e.g. view 7 uses flutter_adsjm_plugin/native_express_event_7.
        channel = new EventChannel(messenger, "flutter_adsjm_plugin/native_express_event_" + viewId);
        channel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        // Reuses the banner layout and its bannerContainer; the ad renders into that container.
        this.view = LayoutInflater.from(activity).inflate(R.layout.activity_banner, null, false);
        this.activity = activity;
        this.container = view.findViewById(R.id.bannerContainer);
        // Called after view, activity and container are set, since loadNativeExpress reads all
        // three.
        loadNativeExpress(unitId, width, height);
    }

    private void loadNativeExpress(String id, int width, int height) {
        // The view is visible while the ad loads and shows; only onSjmAdClosed later sets it GONE.
        view.setVisibility(View.VISIBLE);
        // Events the SDK reports before Dart listens are dropped.
        SjmNativeExpressAd nativeExpressAd = new SjmNativeExpressAd(activity, id, new SjmNativeExpressAdListener() {

            @Override
            public void onSjmAdShow() {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onSjmAdShow");
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onSjmAdError");
                // Error payload example: {event: onSjmAdError, code: the SDK code, message: the
                // SDK text}.
                value.put("code", error.getErrorCode());
                value.put("message", error.getErrorMsg());
                if (eventSink != null) {
                    eventSink.success(value);
                    // The stream ends after an error, so Dart gets no later events from this view.
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmAdClosed() {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onSjmAdClosed");
                if (eventSink != null) {
                    eventSink.success(value);
                    eventSink.endOfStream();
                }
                // The view collapses only after the close event has been handed on and the
                // stream ended.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onSjmAdClicked() {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onSjmAdClicked");
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onSjmAdLoaded() {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onSjmAdLoaded");
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }
        }, container);
        // Size is set before loadAd; the values arrive already cut to whole numbers, e.g. 300.0 by
        // 250.5 becomes 300 by 250.
        nativeExpressAd.setSize(new SjmSize(width, height));
        nativeExpressAd.loadAd();
    }

    @Override
    public void dispose() {
        Log.e("adsjmsdkPlugin", "onMethodCall." + "dispose");
        // Clearing the handler stops this channel name from serving Dart listeners.
        channel.setStreamHandler(null);
    }

    @Override
    public View getView() {
        Log.e("adsjmsdkPlugin", "onMethodCall:" + "call.method111=" + "getView");
        // The returned view may be GONE after the ad was closed.
        return view;
    }
}
