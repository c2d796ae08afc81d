/*
 * A voice ad built on one VoiceAdAdapter. The constructor makes the adapter, and setUserId,
 * loadVoliceAd and showVoliceAd all delegate to it.
 */
package com.torrino.sjmsdk.ad;

import android.app.Activity;

import com.torrino.sjmsdk.adapter.voice.VoiceAdAdapter;

/**
 * A voice ad loaded and shown through VoiceAdAdapter.
 */
public class SjmVoliceAd {
    private final VoiceAdAdapter adapter;
    private String rewardName;

    public SjmVoliceAd(Activity activity, SjmVoliceAdListener listener, String adId) {
        // The one adapter for this ad, made with the activity, listener and ad id.
        adapter = new VoiceAdAdapter(activity, listener, adId);
    }

    public void setUserId(String userId) {
        // The user id is passed to the adapter as soon as it is set.
        adapter.setUserId(userId);
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void loadVoliceAd() {
        adapter.loadAd();
    }

    public void showVoliceAd() {
        adapter.showAd();
    }
}
