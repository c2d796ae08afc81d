package com.velrilio.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's shared state: the custom values the app attaches to its reports.
 */
public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();

    /**
     * getCustomMap returns this live map, not a copy. Callers share every change, with no locking.
     */
    private final Map<String, Object> customMap = new HashMap<>();

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public Map<String, Object> getCustomMap() {
        return customMap;
    }
}
