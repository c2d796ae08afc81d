/*
 * Video data read from an ad's video JSON object. The url is null when missing, and validDuration
 * and skipDuration default to 0 when their keys are absent or not integers.
 */
package com.torrino.sjmdsp.model;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoInfo extends JsonFieldReader implements Serializable {
    public String url;
    public int validDuration;
    public int skipDuration;

    VideoInfo(JSONObject jsonVideo){
        url=optString(jsonVideo, "url");
        String videoImageUrl=optString(jsonVideo, "cover");
        int video_duration=optInt(jsonVideo, "duration", 0);
        int video_size=optInt(jsonVideo, "file_size", 0) ;
        // validDuration and skipDuration come from "valid_duration" and "skip_duration" in the
        // video object.
        validDuration=optInt(jsonVideo, "valid_duration", 0);
        skipDuration=optInt(jsonVideo, "skip_duration", 0);
    }
}
