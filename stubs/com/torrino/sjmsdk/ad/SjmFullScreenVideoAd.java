// Stand-in for the full-screen video network, which the project doesn't hold (an ad network is
// not rebuilt). It answers on the main looper: an empty ad id gets the network's error, any other
// a plain video ad that loads, caches, and on showAd plays through to its close.
package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class SjmFullScreenVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private final SjmFullScreenVideoAdListener listener;

    public SjmFullScreenVideoAd(Activity activity, String adId, SjmFullScreenVideoAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onSjmAdError(new SjmAdError(60001, "ad id is empty"));
                    return;
                }
                listener.onSjmAdLoaded();
                listener.onSjmAdVideoCached();
            }
        });
    }

    public void showAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSjmAdShow();
                listener.onSjmAdVideoComplete();
                listener.onSjmAdClosed();
            }
        });
    }
}
