/*
 * Card data read from a card_info JSON object. title, desc, image_log and button_text are read
 * with getString, so a missing one throws JSONException, which the constructor catches, so the
 * object is still built. The size and colour keys use the lenient optString.
 */
package com.torrino.sjmdsp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfo extends JsonFieldReader implements Serializable {

    CardInfo(JSONObject jsonCard){
        try
        {
            String title =jsonCard.getString("title");
            String desc =jsonCard.getString("desc");
            String logo =jsonCard.getString("image_log");
            String buttonText =jsonCard.getString("button_text");
            String titleSize =optString(jsonCard, "title_Size");
            String titleColor =optString(jsonCard, "title_Color");
            String descSize =optString(jsonCard, "desc_Size");
            String descColor =optString(jsonCard, "desc_Color");

        }catch(JSONException e){

        }
    }

    /**
     * Used by the flat ad format, which has no card data.
     */
    public CardInfo(){}
}
