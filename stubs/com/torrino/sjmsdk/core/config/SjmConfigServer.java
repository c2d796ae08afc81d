// Stand-in for the SDK's config server, which can't be had: it answers an app id with the app's
// platform list, one entry per network the SDK starts or loads through ("csjbd" splash, "voice"),
// each carrying the app id and a key derived from it. An empty app id is unknown: an empty list.
package com.torrino.sjmsdk.core.config;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SjmConfigServer {
    public static JSONArray fetchPlatforms(String appId) {
        JSONArray platforms = new JSONArray();
        if (TextUtils.isEmpty(appId)) {
            return platforms;
        }
        String appKey = UUID.nameUUIDFromBytes(appId.getBytes(StandardCharsets.UTF_8)).toString();
        try {
            for (String platform : new String[]{"csjbd", "voice"}) {
                platforms.put(new JSONObject().put("platform", platform).put("appId", appId).put("appKey", appKey));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return platforms;
    }
}
