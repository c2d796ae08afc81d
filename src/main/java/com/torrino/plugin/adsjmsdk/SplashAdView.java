/*
 * Serves a platform view that Dart drives through a per-view method channel. getView lazily
 * inflates the splash layout, and a "load" call then places a Sjm banner into its container. The
 * SDK listener callbacks are empty, so no ad events go back to Dart. dispose removes the call
 * handler and destroys the banner if one was loaded.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAd;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class SplashAdView implements PlatformView, MethodChannel.MethodCallHandler {

    private final MethodChannel channel;

    private Activity activity;
    SjmBannerAd bannerAd;
    private View view;
    private ViewGroup container;

    public SplashAdView(Context context, Activity activity, BinaryMessenger messenger, int id, Map<String, Object> params) {
        // Per-view name, e.g. flutter_adsjm_plugin/ADView_4 for view 4.
        channel = new MethodChannel(messenger, "flutter_adsjm_plugin/ADView_" + id);
        channel.setMethodCallHandler(this);
        this.activity = activity;
    }

    private void loadBanner(String id) {
        bannerAd = new SjmBannerAd(activity, id, new SjmBannerAdListener() {

            @Override
            public void onSjmAdShow() {

            }

            @Override
            public void onSjmAdError(SjmAdError error) {

            }

            @Override
            public void onSjmAdClosed() {

            }

            @Override
            public void onSjmAdClicked() {

            }

            @Override
            public void onSjmAdLoaded() {

            }
        });
        // container is set only in getView, so "load" must come after Flutter has called getView,
        // or the SDK receives a null container.
        bannerAd.setBannerContainer(container);
        bannerAd.setRefresh(60);
        bannerAd.loadAD();
    }

    @Override
    public void dispose() {
        Log.e("adsjmsdkPlugin", "onMethodCall." + "dispose");
        channel.setMethodCallHandler(null);
        // bannerAd stays null until a "load" call, so this check covers views that were never
        // loaded.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public View getView() {
        // Cached so repeated calls return the same view and keep container pointing into it,
        // instead of inflating again.
        if (view != null) {
            return view;
        }
        view = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null, false);
        container = view.findViewById(R.id.splash_container);
        Log.e("adsjmsdkPlugin", "onMethodCall:" + "call.method111=" + "getView");
        return view;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Log.e("adsjmsdkPlugin", "onMethodCall:" + "call.method=" + call.method);
        switch (call.method) {
            case "getPlatformVersion":
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            case "load":
                // Reads the "id" argument; if it is absent, null is passed on as the unit id.
                String id = call.argument("id");
                Log.e("adsjmsdkPlugin", "onMethodCall: " + "广告ID" + id);
                loadBanner(id);
                // Replies at once, so success means loading was started, not that an ad arrived.
                result.success(null);
                break;
            case "show":
                // show, play and pause are acknowledged without any action.
                result.success(null);
                break;
            case "play":
                result.success(null);
                break;
            case "pause":
                result.success(null);
                break;
            default:
                // Unknown method names get notImplemented, which Dart sees as a
                // MissingPluginException.
                result.notImplemented();
                break;
        }
    }
}
