// Stand-in for the privacy network's JSON serializer: hands on to org.json.
package com.czhj.sdk.common.json;

import org.json.JSONObject;

public class JSONSerializer {
    public static String Serialize(Object object) {
        return String.valueOf(JSONObject.wrap(object));
    }
}
