/*
 * Full-screen video callbacks: load, video cached, show, click, video complete, close and error.
 */
package com.torrino.sjmsdk.ad;

public interface SjmFullScreenVideoAdListener {
    void onSjmAdLoaded();

    void onSjmAdVideoCached();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdVideoComplete();

    void onSjmAdClosed();

    void onSjmAdError(SjmAdError error);
}
