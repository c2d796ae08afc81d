package com.torrino.sjmsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Base of the splash adapters: keeps the activity, code id, timeout (seconds) and container, and
 * turns the adapter's onAd... calls into the listener's callbacks.
 */
public abstract class SplashAdapterBase extends AdReporter {
    private final WeakReference<Activity> activityRef;
    private final SjmSplashAdListener listener;
    protected final String codeId;
    protected final int timeout;
    protected ViewGroup container;
    protected boolean isFetchAdOnly;
    protected float sharing;
    protected int price;

    public SplashAdapterBase(Activity activity, SjmSplashAdListener listener, String posId, int fetchDelay) {
        // Held weakly so a pending ad does not keep a closed activity alive; getActivity returns
        // null once the activity is collected.
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.codeId = posId;
        this.timeout = fetchDelay;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    /** Fetches only: the ad shows at showAd. */
    public void loadAd() {
        isFetchAdOnly = true;
    }

    /** Shows the ad in the container as soon as it is ready. */
    public void loadAd(ViewGroup container) {
        this.container = container;
        isFetchAdOnly = false;
    }

    public void showAd(ViewGroup container) {
        this.container = container;
    }

    public abstract void destroy();

    public void parseConfig(JSONObject config) {
    }

    public int getPrice() {
        return price;
    }

    public int getSharedPrice() {
        // The cast truncates toward zero: price 100 with sharing 0.85 gives 85. If sharing is
        // never set it stays 0, so the result is 0.
        return (int) (price * sharing);
    }

    public abstract void notifyBidLoss(int type, int price, String winner);

    /**
     * Each onAd... call goes straight to the listener, so a null listener throws on the first
     * callback.
     */
    protected void onAdLoaded() {
        listener.onSjmAdLoaded();
    }

    protected void onAdShow() {
        listener.onSjmAdShow();
    }

    protected void onAdClicked() {
        listener.onSjmAdClicked();
    }

    protected void onAdDismissed() {
        listener.onSjmAdDismissed();
    }

    protected void onAdTimeOver() {
        listener.onSjmAdTickOver();
    }

    protected void onAdError(SjmAdError error) {
        listener.onSjmAdError(error);
    }
}
