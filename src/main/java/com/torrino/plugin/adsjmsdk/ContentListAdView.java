/*
 * Hosts a content feed in a Flutter platform view and relays its page and video events to Dart.
 * The constructor opens a per-view event channel and inflates the content layout. It then finds
 * the ContentFragment already placed in the host activity under R.id.main_frame and asks it to
 * load the unit with a listener. Page and video callbacks each send a map with an "event" name and
 * the item's "id"; errors send "code" and "message" and end the stream. Events reach Dart only
 * after onListen has stored the sink, and dispose detaches the handler.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kwad.sdk.api.KsContentPage;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmContentAdListener;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class ContentListAdView implements PlatformView  {
    private View view ;
    private ViewGroup container;
    private EventChannel.EventSink eventSink;
    private EventChannel channel;

    public ContentListAdView(Context context, Activity activity, BinaryMessenger messenger, int viewId, String unitId) {
        Log.d("test", "ContentListAdView==");
        // This prefix is spelled flutter_adSjm_plugin with a capital S, unlike the other views'
        // channels; Dart must match it exactly, e.g. flutter_adSjm_plugin/contentlist_event_5 for
        // view 5.
        channel = new EventChannel(messenger, "flutter_adSjm_plugin/contentlist_event_" + viewId);
        channel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // The only place the sink is set; callbacks fired before Dart listens are dropped
                // by the null checks below.
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        // Inflated without a parent so getView can hand it to Flutter.
        this.view = LayoutInflater.from(activity).inflate(R.layout.activity_content, null, false);
        this.container = view.findViewById(R.id.main_frame_layout);
        // The activity must be a FragmentActivity, or this cast throws ClassCastException. The
        // fragment is looked up in the activity's fragment manager, not in the inflated view, so
        // it must already be attached under R.id.main_frame; if none is found, fragment is null
        // and loadContent throws NullPointerException.
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        ContentFragment fragment = (ContentFragment) fragmentManager.findFragmentById(R.id.main_frame);
        fragment.loadContent(unitId, new SjmContentAdListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onPageEnter");
                // Each page or video event carries the ContentItem id so Dart can tell items
                // apart, e.g. entering an item sends {event: onPageEnter, id: that item's id}.
                value.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onPageLeave");
                value.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onPagePause");
                value.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onPageResume");
                value.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onVideoPlayStart");
                value.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onVideoPlayError");
                // The player's what and extra codes are not forwarded; Dart receives only the
                // event name and the item id.
                value.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onVideoPlayPaused");
                value.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onVideoPlayResume");
                value.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onVideoPlayCompleted");
                value.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(value);
                }
            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                Log.d("test", "onSjmAdError="+error.getErrorCode());
                Map<String, Object> value = new HashMap<>();
                value.put("event", "onSjmAdError");
                value.put("code", error.getErrorCode());
                value.put("message", error.getErrorMsg());
                if (eventSink != null) {
                    // The error is sent before the stream ends, so Dart sees the error map and
                    // then the stream's completion, and later page or video callbacks no longer
                    // reach it.
                    eventSink.success(value);
                    eventSink.endOfStream();
                }
            }

        });
    }

    @Override
    public void dispose() {
        Log.e("AdSjmsdkPlugin", "onMethodCall." + "dispose");
        // Dart stops receiving events on this channel once the handler is cleared.
        channel.setStreamHandler(null);
    }

    @Override
    public View getView() {
        // This check only adds a log line; the view is returned either way, and the constructor
        // assigns it before Flutter can call here.
        if (view != null){
            Log.e("AdSjmsdkPlugin", "onMethodCall:" + "call.method111=" + "getView22");
        }
        Log.e("AdSjmsdkPlugin", "onMethodCall:" + "call.method111=" + "getView");
        return view;
    }
}
