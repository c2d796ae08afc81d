package com.velrilio.sdk;

/**
 * The networks the SDK starts.
 */
public class WMNetworkConfig {

    /** One network to start: its adn id and the app's id and key there. */
    public static class WMAdnInit {
        /**
         * Set only in the constructor, with no checks, so a null appId or appKey is kept as given.
         */
        private final int adnId;
        private final String appId;
        private final String appKey;

        public WMAdnInit(int adnId, String appId, String appKey) {
            this.adnId = adnId;
            this.appId = appId;
            this.appKey = appKey;
        }

        public int getAdnId() {
            return adnId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }
    }
}
