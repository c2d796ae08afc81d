package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.torrino.sjmsdk.adapter.banner.ExpressBannerAdapter;

/**
 * A banner in the given container, loaded through ExpressBannerAdapter. With a refresh of n
 * seconds (n &gt; 0) it loads again every n seconds until destroy; 0 loads once.
 */
public class SjmBannerAd {
    private final Activity activity;
    private final String adId;
    private final SjmBannerAdListener listener;
    /**
     * Refreshes are posted to the main looper, so repeated loads run there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup container;
    private int refresh;
    private ExpressBannerAdapter adapter;

    public SjmBannerAd(Activity activity, String adId, SjmBannerAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setRefresh(int seconds) {
        this.refresh = seconds;
    }

    public void loadAD() {
        // One adapter per ad: a container set after the first loadAD is never passed to the
        // adapter.
        if (adapter == null) {
            adapter = new ExpressBannerAdapter(activity, adId, listener, container);
        }
        adapter.loadAd();
        if (refresh > 0) {
            // Each load schedules the next, so refresh 30 posts after 30000 ms. The 1000L keeps
            // the product a long. Calling loadAD twice starts two chains.
            handler.postDelayed(this::loadAD, refresh * 1000L);
        }
    }

    /** Stops the refresh. */
    public void destroy() {
        // The handler is private to this class, so this removes only the pending refreshes.
        handler.removeCallbacksAndMessages(null);
    }
}
