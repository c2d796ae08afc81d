/*
 * Reward video callbacks: load, cache, show, expose, click, complete, reward, trade id, close, and
 * separate load and show errors.
 */
package com.torrino.sjmsdk.ad;

public interface SjmRewardVideoAdListener {
    void onSjmAdLoaded(String id);

    void onSjmAdVideoCached();

    void onSjmAdShow();

    void onSjmAdExpose();

    void onSjmAdClick();

    void onSjmAdVideoComplete();

    void onSjmAdReward(String userId, String key);

    void onSjmAdTradeId(String tradeId, String multipleReward, boolean checkStatus);

    void onSjmAdClose();

    void onSjmAdError(SjmAdError error);

    void onSjmAdShowError(SjmAdError error);
}
