// Stand-in for the voice ad network (an ad network is not rebuilt). It must be started with an
// app id and secret; loads and shows answer on the main looper: an empty resource id gets the
// network's error, any other a plain one-step voice ad built from the slot. Showing plays it
// through: show, the reward for its single step, voice complete, close.
package com.xlx.speech.voicereadsdk.entrance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceSdk {
    public static final String TAG = "VoiceAdNetwork";
    public static final int AD_VALUE = 100;

    private static final SpeechVoiceSdk INSTANCE = new SpeechVoiceSdk();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VoiceConfig config;
    private AdSlot loaded;

    public static void init(Context context, VoiceConfig config) {
        INSTANCE.config = config;
    }

    public static SpeechVoiceSdk getAdManger() {
        return INSTANCE;
    }

    public void loadVoiceAd(Context context, final AdSlot slot, final VoiceAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    listener.onAdLoadError(1001, "sdk not init");
                } else if (TextUtils.isEmpty(slot.resourceId)) {
                    listener.onAdLoadError(1002, "resource id is empty");
                } else {
                    loaded = slot;
                    listener.onAdLoadSuccess(AD_VALUE / 100f);
                }
            }
        });
    }

    public void showVoiceAd(Context context, final VoiceAdListener listener) {
        final AdSlot slot = loaded;
        loaded = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slot == null) {
                    listener.onAdError(1003, "no ad loaded");
                    return;
                }
                listener.onAdShow();
                float reward = listener.getRewardInfo(AD_VALUE, 1);
                Log.i(TAG, "app " + config.appId + " plays " + slot.resourceId + " for user " + slot.userId
                        + ", reward " + reward);
                listener.onRewardVerify(AD_VALUE, 1, false);
                listener.onVoiceComplete();
                listener.onAdClose();
            }
        });
    }
}
