// Stand-in for the voice ad network's show listener.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdListener {
    void onAdShow();

    void onAdError(int errorCode, String errorMsg);

    /** The reward to show the user for an ad worth value (cents) at step stepNum. */
    float getRewardInfo(int value, int stepNum);

    void onRewardVerify(int reward, int stepNum, boolean isMultipleReward);

    void onVoiceComplete();

    void onAdClose();
}
