// Stand-in for the reward video network, which the project doesn't hold (an ad network is not
// rebuilt). It answers on the main looper: an empty ad id gets the network's error, any other a
// plain video ad for the user set with setUserId; showAD plays it through, rewards that user
// under the ad's trade id, and closes.
package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class SjmRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private final SjmRewardVideoAdListener listener;
    private String userId;

    public SjmRewardVideoAd(Activity activity, String adId, SjmRewardVideoAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String tradeId() {
        return adId + "-" + userId;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onSjmAdError(new SjmAdError(60001, "ad id is empty"));
                    return;
                }
                listener.onSjmAdLoaded(adId);
                listener.onSjmAdVideoCached();
            }
        });
    }

    public void showAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSjmAdShow();
                listener.onSjmAdExpose();
                listener.onSjmAdVideoComplete();
                listener.onSjmAdTradeId(tradeId(), "1", true);
                listener.onSjmAdReward(userId, tradeId());
                listener.onSjmAdClose();
            }
        });
    }
}
