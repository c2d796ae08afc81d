// Stand-in for the voice ad network's ad slot: who asks for which resource.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {
    public String userId;
    public String mediaUserId;
    public String resourceId;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder mediaUserId(String mediaUserId) {
            slot.mediaUserId = mediaUserId;
            return this;
        }

        public Builder resourceId(String resourceId) {
            slot.resourceId = resourceId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
