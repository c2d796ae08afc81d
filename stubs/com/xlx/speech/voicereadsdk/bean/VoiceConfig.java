// Stand-in for the voice ad network's start settings.
package com.xlx.speech.voicereadsdk.bean;

public class VoiceConfig {
    public String appId;
    public String appSecret;

    public static class Builder {
        private final VoiceConfig config = new VoiceConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder showToast(boolean showToast) {
            return this;
        }

        public VoiceConfig build() {
            return config;
        }
    }
}
