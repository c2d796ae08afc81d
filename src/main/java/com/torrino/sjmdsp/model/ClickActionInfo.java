/*
 * Describes what clicking an ad does. The JSON constructor reads each click_action key with
 * optString, so every absent key becomes null. The no-arg constructor serves the flat format,
 * where AdItem sets type, packageName, apkUrl, apkFileName and page itself.
 */
package com.torrino.sjmdsp.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ClickActionInfo extends JsonFieldReader implements Serializable {
    /**
     * Click kind; the flat format produces "App", "Open" or "H5", while the API format takes the
     * value verbatim.
     */
    public String type;
    public String schema;
    public String packageName;
    public String apkUrl;
    public String apkFileName;
    public String page;
    public String appStore;
    /**
     * MiniProgramAction uses wechatAppId to create the WeChat API and wechatMiniId as the mini
     * program to launch.
     */
    public String wechatAppId;
    public String wechatMiniId;

    ClickActionInfo(JSONObject jsonClickAction){
        type=optString(jsonClickAction, "type");
        schema =optString(jsonClickAction, "schema");
        String universalLink=optString(jsonClickAction, "universal_link");
        appStore =optString(jsonClickAction, "app_store");
        page =optString(jsonClickAction, "page");
        apkUrl =optString(jsonClickAction, "apk_url");
        apkFileName =optString(jsonClickAction, "apk_file_name");
        packageName =optString(jsonClickAction, "package_name");
        wechatAppId =optString(jsonClickAction, "wechat_appid");
        wechatMiniId =optString(jsonClickAction, "wechat_mini_id");
    }

    public ClickActionInfo(){}
}
