/*
 * Shows novel reading content from the Sjm SDK in a Flutter platform view and passes show, click
 * and error events to Dart. The constructor opens a per-view event channel, inflates the novel
 * layout and at once asks the SDK to show content in its container. Each event is a map keyed by
 * "event"; errors add "code" and "message" and end the stream. dispose detaches the stream
 * handler.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNovelContentAd;
import com.torrino.sjmsdk.ad.SjmNovelContentAdListener;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class NovelContentAdView implements PlatformView {
    private View view ;
    private Activity activity;
    private ViewGroup container;
    private EventChannel.EventSink eventSink;
    private EventChannel channel;

    public NovelContentAdView(Context context, Activity activity, BinaryMessenger messenger, int viewId, String unitId) {
        Log.d("test", "SjmNovelContentAd.load");
        // Per-view channel, e.g. flutter_adsjm_plugin/content_novel_event_2 for view 2.
        channel = new EventChannel(messenger, "flutter_adsjm_plugin/content_novel_event_" + viewId);
        channel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        Log.d("test", "SjmNovelContentAd.load");
        this.view = LayoutInflater.from(activity).inflate(R.layout.activity_novel, null, false);
        this.activity = activity;
        this.container = view.findViewById(R.id.novel_content);
        // Runs after the container lookup because showAd renders into that container.
        loadNovelContent(unitId);
    }

    private void loadNovelContent(String id) {
        Log.d("test", "SjmNovelContentAd.load");
        // Events the SDK reports before Dart listens are dropped.
        SjmNovelContentAd novelContentAd = new SjmNovelContentAd(activity, new SjmNovelContentAdListener() {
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
                value.put("code", error.getErrorCode());
                value.put("message", error.getErrorMsg());
                if (eventSink != null) {
                    eventSink.success(value);
                    // Ending the stream after an error means a later show or click is not
                    // delivered to Dart.
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmNovelReadTime(long l) {

            }

            @Override
            public void onSjmAdClicked() {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onSjmAdClicked");
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }
        }, id);
        // Content is shown straight away with no separate load call; the SDK fills the container
        // directly.
        novelContentAd.showAd(container);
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
        return view;
    }
}
