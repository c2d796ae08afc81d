package com.torrino.sjmsdk.core.config;

import org.json.JSONArray;

/**
 * The SDK's settings for this app: its id and the ad platforms the config server lists for it.
 */
public class SjmSdkConfig {
    public static boolean isDebug = false;

    /**
     * One shared instance. appId and platforms are plain unsynchronized fields, and platforms
     * stays null until setPlatforms is called.
     */
    private static final SjmSdkConfig INSTANCE = new SjmSdkConfig();

    public String appId;

    private JSONArray platforms;

    public static SjmSdkConfig instance() {
        return INSTANCE;
    }

    public JSONArray getPlatforms() {
        return platforms;
    }

    public void setPlatforms(JSONArray platforms) {
        this.platforms = platforms;
    }
}
