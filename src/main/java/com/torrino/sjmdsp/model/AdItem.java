/*
 * Ad model built from one ad JSON object in one of two formats, chosen by apiType. Format 0 reads
 * nested card_info, video, click_action and layout objects. Any other value reads a flat format
 * with short keys, from which it builds its own ClickActionInfo, CardInfo and LayoutInfo. Tracking
 * URL arrays are copied out of JSON arrays. AdParser stamps request context fields after
 * construction. Being Serializable lets the click actions pass the whole item to activities as an
 * Intent extra.
 */
package com.torrino.sjmdsp.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem extends JsonFieldReader implements Serializable {
    /**
     * requestType, placement, requestId and tradeId are not read from the ad JSON; AdParser
     * assigns them after construction.
     */
    public String requestType;
    public String placement;
    public String adItemId;
    public String requestId;
    public String tradeId;
    public String title;
    public String desc;
    public String logo;
    public String image;
    public String imageThumb;
    /**
     * Read from the "areaEnable" key in the API format only; it is false when the key is missing
     * or not a boolean.
     */
    public boolean areaEnabled;

    /**
     * In the API format these four stay null when their JSON key is absent. The flat format always
     * creates cardInfo, clickAction and layout.
     */
    public CardInfo cardInfo;
    public VideoInfo video;
    public ClickActionInfo clickAction;
    public LayoutInfo layout;

    /**
     * Each URL array stays null, never empty, when its JSON key is missing or holds an empty
     * array, so readers must check for null.
     */
    public String[] impressUrls;
    public String[] clickUrls;
    /**
     * dsUrls through startAppUrls are filled only by parseSimpleAd and stay null for API-format
     * ads.
     */
    public String[] dsUrls;
    public String[] durlUrls;
    public String[] startDownloadUrls;
    public String[] endDownloadUrls;
    public String[] startInstallUrls;
    public String[] endInstallUrls;
    public String[] startAppUrls;

    /**
     * Deep link from "dpk"; a non-empty value together with act 2 makes the click type "Open".
     */
    public String deepLinkParam;
    /**
     * Flat-format "curl", reused as both the APK download URL and the landing page.
     */
    String clickUrl;
    /**
     * Flat-format "act", defaulting to 5 when missing; see parseSimpleAd for how it maps to a
     * click type.
     */
    int actType;
    /**
     * These private fields are reached only through the getters and setters below; neither parse
     * method assigns them.
     */
    private String adTypeTag;
    private String trackUrl;
    private String extraParam;
    private String extraValue;

    private String landingUrl;
    private String sourceName;
    private String cardDesc;
    private String cardTitle;
    private String cardImage;
    private String cardLogo;
    private String openUrl;
    private String downloadUrl;
    private String packageId;
    private String shareTitle;
    private String cardAction;
    private String cardButton;

    /**
     * Flat-format "appName", copied into clickAction.apkFileName.
     */
    String appName;


    /**
     * Package-private and called by AdParser. apiType 0 selects the API format; every other value,
     * for example 1 or -1, selects the flat format.
     */
    AdItem(JSONObject jsonAd, int apiType){
        if(apiType==0){
            parseApiAd(jsonAd);
        }else{
            parseSimpleAd(jsonAd);
        }

    }

    /**
     * Every read goes through the lenient JsonFieldReader helpers, so a missing or mistyped key
     * yields null, false or the given default instead of failing the whole ad.
     */
    private void parseApiAd(JSONObject jsonAd){
        adItemId =optString(jsonAd, "ad_item_id"); //广告唯一标识
        String comName =optString(jsonAd, "company_name"); //公司名称
        title =optString(jsonAd, "title"); //标题
        desc =optString(jsonAd, "desc"); //描述
        logo =optString(jsonAd, "logo"); //logo
        image =optString(jsonAd, "image"); //image
        imageThumb =optString(jsonAd, "image_thumb"); //image_thumb
        int validDuration =optInt(jsonAd, "valid_duration", 5); //广告有效展示时长
        areaEnabled=getBooleanField(jsonAd, "areaEnable");

        // Each nested model is built only when its key holds a JSON object, so a non-object value
        // also leaves the field null.
        JSONObject jsonCard=optJsonObject(jsonAd, "card_info");
        if(jsonCard!=null)
            cardInfo =new CardInfo(jsonCard);

        //video
        JSONObject jsonVideo =optJsonObject(jsonAd, "video");
        if(jsonVideo!=null)
            video =new VideoInfo(jsonVideo);

        //click_action
        JSONObject jsonClickAction=optJsonObject(jsonAd, "click_action");
        if(jsonClickAction!=null)
            clickAction =new ClickActionInfo(jsonClickAction);

        //layout
        JSONObject jsonLayout=optJsonObject(jsonAd, "layout");
        if(jsonLayout!=null)
            layout =new LayoutInfo(jsonLayout);

        //尝试获得曝光链接地址
        try {
            // The array is allocated before the loop. If getString throws partway through, the
            // later slots stay null, and this block swallows the exception without logging.
            JSONArray jsonArray1=optJsonArray(jsonAd, "impress_notice_urls");
            if (jsonArray1!=null && jsonArray1.length() > 0) {
                Log.d("test", "dspreport.jsonArray=" + jsonArray1.toString());
                impressUrls = new String[jsonArray1.length()];
                for (int i = 0; i < jsonArray1.length(); i++) {
                    impressUrls[i] = jsonArray1.getString(i);
                }
            }
        }catch (Exception e){}

        //尝试获得点击链接地址
        try {
            // Same copy pattern as the impression URLs, but here a failure is printed and logged.
            JSONArray jsonArray=optJsonArray(jsonAd, "click_notice_urls");
            if (jsonArray!=null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                clickUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    clickUrls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
    }

    /**
     * Reads the flat format and builds defaults so that cardInfo, clickAction and layout are never
     * null for these ads.
     */
    private void parseSimpleAd(JSONObject jsonAd){
        adItemId =optString(jsonAd, "ad_item_id"); //广告唯一标识
        int adResType =optInt(jsonAd, "at", -1); //广告资源类别
        // "surl" feeds both image and imageThumb, so the two are always equal in this format.
        image =optString(jsonAd, "surl");
        imageThumb =optString(jsonAd, "surl");
        clickUrl =optString(jsonAd, "curl");
        title =optString(jsonAd, "title");
        desc =optString(jsonAd, "text");
        actType=optInt(jsonAd, "act", 5);
        int dpType =optInt(jsonAd, "dptype", -1);
        deepLinkParam =optString(jsonAd, "dpk");
        String packageName =optString(jsonAd, "pack");
        appName =optString(jsonAd, "appName");

        cardInfo=new CardInfo();
        //click_action
        clickAction =new ClickActionInfo();
        // An empty string rather than null, so packageName is defined even though the flat format
        // carries no package for it.
        clickAction.packageName="";
        clickAction.apkFileName=appName;
        // apkUrl and page both take "curl", so App and H5 clicks share the same target URL.
        clickAction.apkUrl=clickUrl;
        clickAction.page=clickUrl;
        // act 3 gives "App". act 2 gives "Open" when dpk is non-empty and "H5" otherwise. Any
        // other act, including the default 5, gives "H5". For example, act=2 with dpk="" gives H5.
        if(actType==3)
        {
            clickAction.type="App";
        }
        else if(actType==2)
        {
            // TextUtils.isEmpty is true for both null and "", so a missing dpk and an empty dpk
            // fall back alike.
            if(!TextUtils.isEmpty(deepLinkParam))
            {
                clickAction.type="Open";
            }
            else
            {
                clickAction.type="H5";
            }
        }
        else
        {
            clickAction.type="H5";
        }


        //layout
        layout=new LayoutInfo();
        layout.imageLocation="Top";


        //尝试获得曝光链接地址
        try {
            // Each tracking list sits in its own try block, so a bad array only loses that one
            // list and the remaining lists are still read.
            JSONArray jsonArray1=optJsonArray(jsonAd, "impt");
            if (jsonArray1!=null && jsonArray1.length() > 0) {
                Log.d("test", "dspreport.jsonArray=" + jsonArray1.toString());
                impressUrls = new String[jsonArray1.length()];
                for (int i = 0; i < jsonArray1.length(); i++) {
                    impressUrls[i] = jsonArray1.getString(i);
                }
            }
        }catch (Exception e){}

        //尝试获得点击链接地址
        try {
            JSONArray jsonArray=optJsonArray(jsonAd, "clickt");
            if (jsonArray!=null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                clickUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    clickUrls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }

        //ds
        try {
            // From here on, dsurlt, durlt, sdown, edown, sist, eist and sapp fill dsUrls,
            // durlUrls, startDownloadUrls, endDownloadUrls, startInstallUrls, endInstallUrls and
            // startAppUrls, all using the same copy-and-log pattern.
            JSONArray jsonArray=optJsonArray(jsonAd, "dsurlt");
            if (jsonArray!=null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                dsUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    dsUrls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        //d url
        try {
            JSONArray jsonArray=optJsonArray(jsonAd, "durlt");
            if (jsonArray!=null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                durlUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    durlUrls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        //s down
        try {
            JSONArray jsonArray=optJsonArray(jsonAd, "sdown");
            if (jsonArray!=null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                startDownloadUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    startDownloadUrls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        //e down
        try {
            JSONArray jsonArray=optJsonArray(jsonAd, "edown");
            if (jsonArray!=null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                endDownloadUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    endDownloadUrls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        //s install
        try {
            JSONArray jsonArray=optJsonArray(jsonAd, "sist");
            if (jsonArray!=null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                startInstallUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    startInstallUrls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        //e install
        try {
            JSONArray jsonArray=optJsonArray(jsonAd, "eist");
            if (jsonArray!=null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                endInstallUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    endInstallUrls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        //s app
        try {
            JSONArray jsonArray=optJsonArray(jsonAd, "sapp");
            if (jsonArray!=null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                startAppUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    startAppUrls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
    }


    /**
     * Leaves every field at its Java default, null, false or 0; card and tracking data then come
     * through the setters.
     */
    public AdItem() {

    }

    public void setCardAction(String cardAction) {
        this.cardAction = cardAction;
    }

    public void setCardButton(String cardButton) {
        this.cardButton = cardButton;
    }

    public String getAdTypeTag() {
        return adTypeTag;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getExtraValue() {
        return extraValue;
    }
    public String getLandingUrl() {
        return landingUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public String getCardTitle() {
        return cardTitle;
    }
    public String getCardImage() {
        return cardImage;
    }

    public String getCardLogo() {
        return cardLogo;
    }
    public String getOpenUrl() {
        return openUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getCardAction() {
        return cardAction;
    }

    public String getCardButton() {
        return cardButton;
    }

    public void setAdTypeTag(String adTypeTag) {
        this.adTypeTag = adTypeTag;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
