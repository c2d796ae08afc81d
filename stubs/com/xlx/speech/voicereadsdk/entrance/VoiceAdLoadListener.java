// Stand-in for the voice ad network's load listener.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float ecpm);

    void onAdLoadError(int errorCode, String errorMsg);
}
