/*
 * Interstitial callbacks. InterstitialAdapterBase turns a dismiss into onSjmAdClosed and a show
 * failure into onSjmAdError.
 */
package com.torrino.sjmsdk.ad;

public interface SjmInterstitialAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(SjmAdError error);
}
