/*
 * Bridges the voice-read SDK to SjmVoliceAdListener. loadAd builds an AdSlot from stats.userId and
 * the slot id and asks the SDK's ad manager to load it, and showAd asks it to show. Load, show,
 * reward, completion and close callbacks go straight to the listener, while load and playback
 * errors go through reportError so they are also recorded as events. setUserId must run before
 * loadAd for the user id to reach the slot.
 */
package com.torrino.sjmsdk.adapter.voice;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import org.json.JSONObject;

public class VoiceAdAdapter extends VoiceAdBaseAdapter implements VoiceAdListener, VoiceAdLoadListener {
    public VoiceAdAdapter(Activity activity, SjmVoliceAdListener adListener, String voiceAdId) {
        super(activity, adListener, voiceAdId);
    }

    /**
     * Rebuilt on every loadVoiceAd call.
     */
    AdSlot voiceAdSlot;

    @Override
    public void loadAd() {
        super.loadAd();
        loadVoiceAd();
    }

    public void parseConfig(JSONObject config) {
        try {
            float sharing = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (NumberFormatException | NullPointerException e) {
        }
    }

    private void loadVoiceAd() {
        voiceAdSlot = new AdSlot.Builder().setUserId(stats.userId).mediaUserId(stats.userId).resourceId(slotId).build();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(getActivity(), voiceAdSlot, this);
    }

    @Override
    public void showAd() {
        super.showAd();
        SpeechVoiceSdk.getAdManger().showVoiceAd(getActivity(), this);
    }

    public void setAdInfo(String adInfo) {
    }

    @Override
    public void onAdLoadSuccess(float ecpm) {
        listener.onSjmAdLoad();
    }

    @Override
    public void onAdLoadError(int errorCode, String errorMsg) {
        reportError(new SjmAdError(errorCode, errorMsg));
    }

    @Override
    public void onAdShow() {
        listener.onSjmAdShow();
    }

    @Override
    public void onAdError(int errorCode, String errorMsg) {
        reportError(new SjmAdError(errorCode, errorMsg));
    }

    @Override
    public float getRewardInfo(int value, int stepNum) {
        return listener.onGetRewardInfo(value, stepNum);
    }

    @Override
    public void onRewardVerify(int reward, int stepNum, boolean isMultipleReward) {
        listener.onSjmAdSuccess(reward, stepNum, isMultipleReward);
    }

    @Override
    public void onVoiceComplete() {
        listener.onSjmVoiceComplete();
    }

    @Override
    public void onAdClose() {
        listener.onSjmAdClose();
    }
}
