package com.velrilio.sdk.util;

import com.velrilio.sdk.point.PointEntityWind;

/**
 * Reports an SDK event: builds its point, lets the caller fill it, and commits it.
 */
public class EventReporter {
    public interface Callback {
        void onCreatePoint(Object point);
    }

    /** placementId and loadId name the ad request the event belongs to; null outside one. */
    public static void report(String acType, String placementId, String loadId, Callback callback) {
        PointEntityWind point = new PointEntityWind();
        point.setAc_type(acType);
        // The callback runs before commit so its fields are in the logged line. A null callback
        // throws before anything is logged.
        callback.onCreatePoint(point);
        point.commit();
    }
}
