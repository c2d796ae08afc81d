/*
 * Base class for the banner adapters. It holds the activity weakly, along with the listener, the
 * container and the bid price data. loadAd sets a fetch-only mode when there is no container, so
 * showAd can show the ad later. Subclasses call the protected onSjmAd methods, and each one passes
 * straight to the listener.
 */
package com.torrino.sjmsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Base of the banner adapters: keeps the activity, slot and container, and turns the adapter's
 * onSjmAd... calls into the listener's callbacks.
 */
public abstract class BannerAdapterBase extends AdReporter {
    /**
     * A weak reference, so getActivity() returns null once the activity has been collected;
     * subclasses must allow for that.
     */
    private final WeakReference<Activity> activityRef;
    private final SjmBannerAdListener listener;
    protected ViewGroup container;
    protected boolean isFetchAdOnly;
    protected float sharing;
    protected int price;

    /**
     * The container may be null here, which makes the next loadAd fetch the ad without showing it.
     */
    public BannerAdapterBase(Activity activity, String posId, SjmBannerAdListener listener, ViewGroup container) {
        this(activity, posId, listener);
        this.container = container;
    }

    public BannerAdapterBase(Activity activity, String posId, SjmBannerAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    /** Without a container the ad is only fetched; showAd shows it later. */
    public void loadAd() {
        // Subclasses that override this call super first, so that the flag matches the current
        // container.
        isFetchAdOnly = container == null;
    }

    /**
     * Sets the container before the check in loadAd(), so a non-null container always turns
     * fetch-only mode off.
     */
    public void loadAd(ViewGroup container) {
        this.container = container;
        loadAd();
    }

    public abstract void showAd();

    /**
     * Does nothing in this class; subclasses may override it.
     */
    public void handleAction(int action) {
    }

    public void parseConfig(JSONObject config) {
    }

    public int getRealPrice() {
        return price;
    }

    /**
     * The shared price is price times sharing, cut toward zero; for example price 999 with sharing
     * 0.5 gives 499.
     */
    public int getSharedPrice() {
        return (int) (price * sharing);
    }

    public abstract void notifyBidWin();

    public abstract void notifyBidLoss(int type, int price, String winner);

    /**
     * The listener is not null-checked, so every forwarding method needs a listener from the
     * constructor.
     */
    protected void onSjmAdLoaded() {
        listener.onSjmAdLoaded();
    }

    protected void onSjmAdShow() {
        listener.onSjmAdShow();
    }

    protected void onSjmAdClicked() {
        listener.onSjmAdClicked();
    }

    protected void onSjmAdClosed() {
        listener.onSjmAdClosed();
    }

    protected void onSjmAdError(SjmAdError error) {
        listener.onSjmAdError(error);
    }
}
