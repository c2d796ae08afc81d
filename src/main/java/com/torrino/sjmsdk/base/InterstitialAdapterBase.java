/*
 * Base class for the interstitial adapters. It holds the activity weakly, along with the listener
 * and the bid price data. It leaves loading, showing, rendering and bid notices to subclasses. Its
 * protected callbacks pass to the listener, renaming a dismiss as closed and turning a failed show
 * into an error with a fixed code.
 */
package com.torrino.sjmsdk.base;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Base of the interstitial adapters: keeps the activity and slot, and turns the adapter's
 * onSjmAd... and onAd... calls into the listener's callbacks.
 */
public abstract class InterstitialAdapterBase extends AdReporter {
    /**
     * Weakly held, so getActivity() may return null after the activity is gone.
     */
    private final WeakReference<Activity> activityRef;
    private final SjmInterstitialAdListener listener;
    protected float sharing;
    protected int price;

    public InterstitialAdapterBase(Activity activity, String posId, SjmInterstitialAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    public abstract void loadAd();

    public abstract void showAd();

    /** Builds the ad's view in the activity and opens it. */
    public abstract void renderNative(Activity activity);

    /**
     * Does nothing in this class; subclasses may override it.
     */
    public void parseConfig(JSONObject config) {
    }

    public int getRealPrice() {
        return price;
    }

    /**
     * Same rule as for banners: price times sharing, cut toward zero, so 999 with 0.5 gives 499.
     */
    public int getSharedPrice() {
        return (int) (price * sharing);
    }

    public abstract void notifyBidWin();

    public abstract void notifyBidLoss(int type, int price, String winner);

    protected void onSjmAdLoaded() {
        listener.onSjmAdLoaded();
    }

    protected void onSjmAdShow() {
        listener.onSjmAdShow();
    }

    protected void onSjmAdClicked() {
        listener.onSjmAdClicked();
    }

    /**
     * A dismiss reaches the listener as onSjmAdClosed.
     */
    protected void onAdDismiss() {
        listener.onSjmAdClosed();
    }

    protected void onShowFailed() {
        // A failed show is reported through the error callback, with code 10502 and a fixed
        // message, not through a separate method.
        listener.onSjmAdError(new SjmAdError(10502, "广告展示失败"));
    }

    protected void onSjmAdError(SjmAdError error) {
        listener.onSjmAdError(error);
    }
}
