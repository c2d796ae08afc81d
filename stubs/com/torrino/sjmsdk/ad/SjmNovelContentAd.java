// Stand-in for the novel content network, which the project doesn't hold (an ad network is not
// rebuilt). showAd answers on the main looper: an empty ad id gets the network's error, any other
// a plain novel page put in the container, then shown; a tap on it is a click.
package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SjmNovelContentAd {
    private final Activity activity;
    private final SjmNovelContentAdListener listener;
    private final String adId;

    public SjmNovelContentAd(Activity activity, SjmNovelContentAdListener listener, String adId) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
    }

    public void showAd(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onSjmAdError(new SjmAdError(60001, "ad id is empty"));
                    return;
                }
                TextView page = new TextView(activity);
                page.setText("Novel " + adId);
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSjmAdClicked();
                    }
                });
                container.removeAllViews();
                container.addView(page);
                listener.onSjmAdShow();
            }
        });
    }
}
