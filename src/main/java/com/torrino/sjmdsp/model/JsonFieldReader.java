/*
 * Base class for the model types, providing lenient JSON getters. Each helper checks has() first
 * and returns the value when the key exists and converts to the wanted type. Otherwise it returns
 * a default: null for strings, objects and arrays, and a caller-given value for ints and booleans.
 * A JSONException from a wrong type is swallowed, so parsing one field never aborts the
 * surrounding constructor.
 */
package com.torrino.sjmdsp.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFieldReader {

    /**
     * A missing or non-boolean key reads as false.
     */
    protected boolean getBooleanField(JSONObject jsonObj, String name){
        return optBoolean(jsonObj, name, false);
    }

    protected boolean optBoolean(JSONObject jsonObj, String name, boolean def_value){
        try{
            if (jsonObj.has(name))
                return jsonObj.getBoolean(name);
        }catch(JSONException e){
        }
        return def_value;
    }

    protected String optString(JSONObject jsonObj, String name){
        return optStringOr(jsonObj, name, null);
    }

    /**
     * Only strings can come back through optString, since it passes null as the default.
     */
    protected String optStringOr(JSONObject jsonObj, String name, String def_value)  {
        try{
            if (jsonObj.has(name))
                return jsonObj.getString(name);
        }catch(JSONException e){
        }
        return def_value;
    }

    /**
     * org.json converts numeric strings, so {"act":"3"} yields 3, while {"act":"x"} yields
     * def_value.
     */
    protected int optInt(JSONObject jsonObj, String name, int def_value)  {
        try{
            if (jsonObj.has(name))
                return jsonObj.getInt(name);
        }catch(JSONException e){
        }
        return def_value;
    }

    /**
     * Returns null both when the key is absent and when its value is not an array; callers must
     * check for null.
     */
    protected JSONArray optJsonArray(JSONObject jsonObj, String name){
        JSONArray jsonArray=null;
        try{
            if (jsonObj.has(name))
                jsonArray=jsonObj.getJSONArray(name);
        }catch(JSONException e){
        }

        return jsonArray;
    }

    protected JSONObject optJsonObject(JSONObject jsonObj, String name){
        JSONObject jsonChild=null;
        try{
            if (jsonObj.has(name))
                jsonChild=jsonObj.getJSONObject(name);
        }catch(JSONException e){
        }

        return jsonChild;
    }

}
