/*
 * Builds a Robolectric activity with a ContentFragment in its main frame, then attaches
 * SjmAdsPlugin first to the engine binding and then to the activity. Tests drive the plugin
 * through the same messenger and registry. call sends method calls and records every reply in one
 * shared list in call order. listen records one channel's events, and create builds platform views
 * by prefixed type.
 */
package com.torrino.plugin.adsjmsdk;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The host side for the tests, joined as FlutterHostExample joins it; records replies and events. */
class PluginHost {
    final BinaryMessenger messenger = new BinaryMessenger();
    final PlatformViewRegistry registry = new PlatformViewRegistry();
    final FragmentActivity activity;
    final List<String> replies = new ArrayList<>();
    final Map<String, List<Object>> events = new HashMap<>();

    PluginHost() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.main_frame);
        activity.setContentView(frame);
        // commitNow attaches the fragment synchronously, so it is in place before the plugin is
        // bound to the activity.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, new ContentFragment()).commitNow();
        SjmAdsPlugin plugin = new SjmAdsPlugin();
        // The engine binding gets the application context rather than the activity; the activity
        // is supplied in the next step.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger, registry));
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity));
    }

    /** Listens on a channel; its events (maps, "end") go to events.get(channel). */
    List<Object> listen(String channel) {
        final List<Object> list = new ArrayList<>();
        // Listening again on a channel replaces its list in events, while the earlier list keeps
        // what it has already received.
        events.put(channel, list);
        messenger.listen(channel, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                list.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Errors are stored as text with only the code, so the message and details are
                // never compared.
                list.add("error " + errorCode);
            }

            @Override
            public void endOfStream() {
                list.add("end");
            }
        });
        return list;
    }

    /** Calls a method; each reply is recorded as "success VALUE", "error CODE" or "notImplemented". */
    void call(String channel, String method, Map<String, Object> args) {
        messenger.invokeMethod(channel, new MethodCall(method, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add("success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
    }

    void call(String method, Map<String, Object> args) {
        // Calls made without a channel go to the main plugin channel, flutter_adsjm_plugin/method.
        call("flutter_adsjm_plugin/method", method, args);
    }

    PlatformView create(String viewType, int id, Map<String, Object> args) {
        // View types are registered under the flutter_adsjm_plugin/ prefix, so "banner" becomes
        // flutter_adsjm_plugin/banner.
        return registry.create("flutter_adsjm_plugin/" + viewType, activity, id, args);
    }

    /** An args map from key, value pairs. */
    static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // Keys sit at even positions with each value after its key. An odd count throws at kv[i +
        // 1], a non-String key fails the cast, and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }
}
