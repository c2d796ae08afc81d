/*
 * Splash callbacks. SjmSplashActivity sends each of them as an event and finishes on dismissed,
 * tick over and error.
 */
package com.torrino.sjmsdk.ad;

public interface SjmSplashAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdDismissed();

    void onSjmAdTickOver();

    void onSjmAdError(SjmAdError error);
}
