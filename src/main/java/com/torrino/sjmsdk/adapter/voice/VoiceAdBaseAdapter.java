/*
 * Holds state shared by voice ad adapters: a weak activity reference, the slot id, the listener
 * and an AdEvent used for reporting. loadAd and showAd are empty hooks for subclasses, while
 * reportError and reportStart fill the event and send it through the inherited reportEvent.
 */
package com.torrino.sjmsdk.adapter.voice;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.torrino.sjmsdk.base.AdReporter;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.lang.ref.WeakReference;

public abstract class VoiceAdBaseAdapter extends AdReporter {

    /**
     * Weak, so the adapter does not keep a finished activity alive; getActivity can therefore
     * return null, and reportEvent then receives null.
     */
    protected WeakReference<Activity> activityRef;

    protected String posId;

    protected String slotId;

    protected SjmVoliceAdListener listener;

    com.torrino.sjmsdk.adapter.event.AdEvent stats;

    public boolean isAdLoading;

    protected Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public VoiceAdBaseAdapter(Activity activity, SjmVoliceAdListener adListener, String voiceAdId) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.listener = adListener;
        this.slotId = voiceAdId;
        stats = new com.torrino.sjmsdk.adapter.event.DefaultAdEvent(posId, voiceAdId);
        // Every event this adapter reports carries the ad type "voice".
        stats.adType = "voice";
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public void setUserId(String userId) {
        stats.userId = userId;
    }

    public void setStatus(int status) {

    }

    /**
     * Notifies the listener first when one is set, then records the event text as code:message, so
     * code 5 with "timeout" gives "5:timeout".
     */
    protected void reportError(SjmAdError error) {
        Log.d("main", "onSjmAdError.isAdLoading=" + isAdLoading + ",SjmSdkConfig.isDebug" + SjmSdkConfig.isDebug);
        if (listener != null) {
            listener.onSjmAdError(error);
        }
        stats.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
        reportEvent(getActivity(), stats);
    }

    /**
     * nativeId and adInfo stay set on the shared stats object after this call.
     */
    public void reportStart(String nativeId, String adInfo) {
        stats.nativeId = nativeId;
        stats.adInfo = adInfo;
        stats.setEvent("Event_Start", "onSjmAdStart");
        reportEvent(getActivity(), stats);
    }
}
