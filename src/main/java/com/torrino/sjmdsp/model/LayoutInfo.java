/*
 * Layout data for an ad. Only the image_location value is kept, and it is null when the key is
 * absent. The no-arg constructor lets the flat ad format set imageLocation to "Top" directly.
 */
package com.torrino.sjmdsp.model;

import java.io.Serializable;

import org.json.JSONObject;

public class LayoutInfo extends JsonFieldReader implements Serializable {
    public String imageLocation;

    LayoutInfo(JSONObject jsonCard){
        String contentEdge =optString(jsonCard, "content_edge");
        // The single value kept on the object; the other keys are read with the same lenient
        // helper.
        imageLocation =optString(jsonCard, "image_location");
        String imageSize =optString(jsonCard, "image_size");
        String titleSize =optString(jsonCard, "title_size");
        String titleColor =optString(jsonCard, "title_color");
        String descSize =optString(jsonCard, "desc_size");
        String descColor =optString(jsonCard, "desc_color");
    }

    public LayoutInfo() {

    }
}
