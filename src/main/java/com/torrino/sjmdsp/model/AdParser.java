/*
 * Turns one ad response JSON into a list of AdItems. It first reads trade_id and writes it to the
 * AdRequest. It then builds one AdItem per element of the "ads" array, passing apiType through to
 * select the format. Each item is stamped with the request context and reported as EVENT_LOAD
 * SUCCESS.
 */
package com.torrino.sjmdsp.model;

import com.torrino.sjmdsp.core.AdRequest;
import com.torrino.sjmdsp.core.event.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {
    public static List<AdItem> parseAds(AdRequest adParam, JSONObject jsonObj, String requestType, String placement, int apiType, String requestId) {
        List<AdItem> listAds=new ArrayList<AdItem>();
        String tradeId="";
        // A missing trade_id leaves tradeId at "".
        try{
            String sjmadId =jsonObj.optString("sjmad_id");
            // getString throws when trade_id is missing; the empty catch keeps the "" default and
            // parsing continues.
            tradeId =jsonObj.getString("trade_id");
        }catch (Throwable e){
        }

        // A JSONException stops the loop but keeps what was already added. A missing "ads" array
        // returns an empty list; if the third element is not an object, the first two ads are
        // returned.
        try {
            adParam.tradeId=tradeId;
            JSONArray jsonAds =jsonObj.getJSONArray("ads");
            for (int i = 0; i < jsonAds.length(); i++) {
                JSONObject jsonAd = jsonAds.getJSONObject(i);
                AdItem adItem = new AdItem(jsonAd, apiType);
                // The ad JSON does not carry these context fields, so they are set here after
                // construction.
                adItem.tradeId=tradeId;
                adItem.requestType=requestType;
                adItem.placement=placement;
                adItem.requestId=requestId;
                listAds.add(adItem);

                // Reported only after the item is in the list, once per ad.
                EventTracker.reportResult(adItem, "EVENT_LOAD", "SUCCESS");
            }
        } catch (JSONException e) {
        }

        return listAds;
    }
}
