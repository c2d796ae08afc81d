package com.torrino.sjmsdk;

import android.app.Application;
import android.content.Context;

import com.torrino.sjmdsp.common.config.AppConfig;
import com.torrino.sjmsdk.adapter.voice.VoiceSdkInitAdapter;
import com.torrino.sjmsdk.core.config.SjmConfigServer;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts the SDK for an app: keeps the app context and id, starts xUtils, takes the app's
 * platform list from the config server and starts the voice network with its entry.
 */
public class SjmSdk {
    public static final String PLATFORM_VOICE = "voice";

    public static void init(Context context, String appId) {
        Context app = context.getApplicationContext();
        // Set first, so that everything reached from init can already use AppConfig.context.
        AppConfig.context = app;
        SjmSdkConfig.instance().appId = appId;
        // The cast holds for an app's application context; any other Context here throws
        // ClassCastException.
        org.xutils.x.Ext.init((Application) app);
        JSONArray platforms = SjmConfigServer.fetchPlatforms(appId);
        SjmSdkConfig.instance().setPlatforms(platforms);
        for (int i = 0; i < platforms.length(); i++) {
            JSONObject entry = platforms.optJSONObject(i);
            // Only objects whose "platform" is "voice" start an adapter; non-object entries are
            // skipped through optJSONObject.
            if (entry != null && PLATFORM_VOICE.equals(entry.optString("platform"))) {
                new VoiceSdkInitAdapter(app, entry).init();
            }
        }
    }
}
