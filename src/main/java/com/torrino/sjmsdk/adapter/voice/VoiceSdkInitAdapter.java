/*
 * Initializes the voice-read SDK from a platform config object, passing appId and appKey as app id
 * and secret with debug and toast output turned off; init() reports success as a boolean.
 */
package com.torrino.sjmsdk.adapter.voice;

import android.content.Context;
import android.util.Log;

import com.torrino.sjmsdk.base.InitAdapterBase;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import org.json.JSONObject;

public class VoiceSdkInitAdapter extends InitAdapterBase {

    public VoiceSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        if (config == null || getContext() == null) {
            return false;
        }
        // Any exception is caught and turned into false, including a JSONException for a missing
        // appId or appKey and anything thrown by SpeechVoiceSdk.init.
        try {
            String appId = config.getString("appId");
            String appSecret = config.getString("appKey");
            Log.d("test","SjjmVoliceSdkInitAdapter.appid="+appId);
            if (appId != null) {
                SpeechVoiceSdk.init(getContext(), new VoiceConfig.Builder()
                        .appId(appId)
                        .appSecret(appSecret)
                        .debug(false)
                        .showToast(false)
                        .build());
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }
}
