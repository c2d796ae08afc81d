package com.torrino.sjmsdk.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * Starts one ad network with its entry from the platform list.
 */
public abstract class InitAdapterBase {
    protected JSONObject config;

    private final Context context;

    public InitAdapterBase(Context context, JSONObject config) {
        this.context = context;
        this.config = config;
    }

    protected Context getContext() {
        return context;
    }

    public abstract boolean init();
}
