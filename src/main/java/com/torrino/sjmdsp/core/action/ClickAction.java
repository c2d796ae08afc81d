package com.torrino.sjmdsp.core.action;

import android.app.Activity;

import com.torrino.sjmdsp.model.AdItem;

/**
 * What a click on an ad does.
 */
public abstract class ClickAction {
    /**
     * Fixed at construction; each action serves exactly one ad.
     */
    protected final AdItem adItem;

    public ClickAction(AdItem adItem) {
        this.adItem = adItem;
    }

    public abstract void open(Activity activity);

    /** The text of the ad's action button. */
    public abstract String getLabel();
}
