/*
 * Shows a banner ad from the Sjm SDK inside a Flutter platform view and forwards the ad's
 * lifecycle to Dart as events. The constructor opens an event channel named by the view id,
 * inflates the banner layout and starts loading at once, so the SDK may report before Dart
 * subscribes. Each SDK callback builds a map whose "event" key names the callback and sends it
 * through the sink that onListen stored; errors add "code" and "message". An error or a close ends
 * the stream, and dispose detaches the stream handler.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAd;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class BannerAdView implements PlatformView {

    /**
     * Package-private; set by loadBanner during construction and kept for the life of the view.
     */
    SjmBannerAd bannerAd;

    private Activity activity;
    private View bannerView;
    private ViewGroup container;
    private EventChannel.EventSink eventSink;
    private EventChannel channel;

    public BannerAdView(Context context, Activity activity, BinaryMessenger messenger, int viewId, String unitId, int width, int height) {
        // The view id suffix gives each banner its own channel, e.g. view 3 streams on
        // flutter_adsjm_plugin/banner_event_3, and the Dart side must subscribe to exactly that
        // name.
        channel = new EventChannel(messenger, "flutter_adsjm_plugin/banner_event_" + viewId);
        channel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // eventSink is assigned only here. Events the SDK reports before Dart listens are
                // dropped by the null checks below.
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        // Inflated with no parent because Flutter attaches whatever getView returns; the container
        // is looked up in this view just after.
        bannerView = LayoutInflater.from(activity).inflate(R.layout.activity_banner, null, false);
        this.activity = activity;
        this.container = bannerView.findViewById(R.id.bannerContainer);
        // Runs last because loadBanner needs activity and container to be assigned already.
        loadBanner(unitId);
    }

    private void loadBanner(String id) {
        bannerAd = new SjmBannerAd(activity, id, new SjmBannerAdListener() {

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
                    // Ending the stream after an error means later callbacks reach no Dart
                    // listener, although the sink field stays non-null.
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmAdClosed() {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onSjmAdClosed");
                if (eventSink != null) {
                    eventSink.success(value);
                    // A close also ends the stream, so a view that is closed sends nothing more to
                    // Dart.
                    eventSink.endOfStream();
                }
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
        });
        // The container is set before loadAD so the SDK has the inflated layout to render into.
        bannerAd.setBannerContainer(container);
        bannerAd.setRefresh(0);
        bannerAd.loadAD();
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
        // Returns the same inflated view on every call.
        return bannerView;
    }
}
