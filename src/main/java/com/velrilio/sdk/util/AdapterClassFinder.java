package com.velrilio.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom adapter class name that the app registered for each adn id.
 */
public class AdapterClassFinder {
    public static Map<Integer, String> adapterClassNames = new HashMap<>();

    public static String getAdapterClassName(int adnId) {
        // Returns null for an adn id with no registered class. The map is public and can be
        // changed by anyone.
        return adapterClassNames.get(adnId);
    }
}
