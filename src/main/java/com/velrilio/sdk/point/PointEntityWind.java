package com.velrilio.sdk.point;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report point. The SDK's report server can't be had, so commit writes it as a log line with
 * its fields.
 */
public class PointEntityWind {
    public static final String TAG = "WindMillPoint";

    /**
     * Insertion-ordered, so commit logs the fields in the order they were first set.
     */
    protected final Map<String, String> fields = new LinkedHashMap<>();

    public void setAc_type(String acType) {
        fields.put("ac_type", acType);
    }

    public void setCategory(String category) {
        fields.put("category", category);
    }

    public void setSub_category(String subCategory) {
        fields.put("sub_category", subCategory);
    }

    public void setAggr_channel_id(String channelId) {
        fields.put("aggr_channel_id", channelId);
    }

    public void setAggr_appid(String appId) {
        fields.put("aggr_appid", appId);
    }

    public void setCustom_info(String customInfo) {
        fields.put("custom_info", customInfo);
    }

    public void commit() {
        // commit only logs. The fields stay in place, so a second commit logs them again.
        Log.i(TAG, fields.toString());
    }
}
