/*
 * A thin wrapper around an interstitial ad. The constructor builds one NativeInterstitialAdapter,
 * and loadAd and showAd both delegate to that same adapter.
 */
package com.torrino.sjmsdk.ad;

import android.app.Activity;

import com.torrino.sjmsdk.adapter.banner.NativeInterstitialAdapter;

/**
 * An interstitial loaded and shown through NativeInterstitialAdapter.
 */
public class SjmInterstitialAd {
    private final NativeInterstitialAdapter adapter;

    public SjmInterstitialAd(Activity activity, String adId, SjmInterstitialAdListener listener) {
        // The adapter is made once here, so a later showAd acts on the adapter that loadAd used.
        adapter = new NativeInterstitialAdapter(activity, adId, listener);
    }

    public void loadAd() {
        adapter.loadAd();
    }

    public void showAd() {
        adapter.showAd();
    }
}
