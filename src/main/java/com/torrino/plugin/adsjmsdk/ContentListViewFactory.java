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
 * Builds the content list view once and returns that same instance on every later create.
 */
public class ContentListViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    public Activity activity;
    ContentListAdView contentListView;
    public ContentListViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PlatformView create(Context context, int id, Object args) {
        Map<String, Object> params = (Map<String, Object>)args;
        String adId = (String) params.get("adId");
        Log.d("test", "SjmNovelContentAd.create");
        // Only the first call's id and adId are used. Later views reuse that instance, whose event
        // channel stays named after the first id.
        if (contentListView==null){
            contentListView=new ContentListAdView(context, activity, messenger, id, adId);
        }
        return contentListView;
    }
}
