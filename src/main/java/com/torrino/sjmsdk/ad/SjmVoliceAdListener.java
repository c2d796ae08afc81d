package com.torrino.sjmsdk.ad;

public interface SjmVoliceAdListener {
    /**
     * Named onSjmAdLoad here, unlike onSjmAdLoaded in the other listeners; implement it under this
     * name.
     */
    void onSjmAdLoad();

    void onSjmAdShow();

    void onSjmAdSuccess(int reward, int stepNum, boolean isMultipleReward);

    void onSjmVoiceComplete();

    void onSjmAdClose();

    void onSjmAdError(SjmAdError error);

    /** Asked by the voice SDK for the reward to show for an ad worth value at step stepNum. */
    float onGetRewardInfo(int value, int stepNum);
}
