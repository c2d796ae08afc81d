// Stand-in for the native express network, which the project doesn't hold (an ad network is not
// rebuilt). loadAd answers on the main looper: an empty ad id gets the network's error, any other
// a plain ad view put in the container at the size set (dp; 0 wraps), then shown; a tap on it is
// a click, a tap on its close mark closes it.
package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SjmNativeExpressAd {
    private final Activity activity;
    private final String adId;
    private final SjmNativeExpressAdListener listener;
    private final ViewGroup container;
    private SjmSize size = new SjmSize(0, 0);

    public SjmNativeExpressAd(Activity activity, String adId, SjmNativeExpressAdListener listener, ViewGroup container) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
        this.container = container;
    }

    public void setSize(SjmSize size) {
        this.size = size;
    }

    private int px(int dp) {
        return dp == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onSjmAdError(new SjmAdError(60001, "ad id is empty"));
                    return;
                }
                listener.onSjmAdLoaded();
                FrameLayout adView = new FrameLayout(activity);
                TextView body = new TextView(activity);
                body.setText("Ad " + adId);
                body.setTextColor(Color.WHITE);
                body.setBackgroundColor(Color.rgb(0x00, 0x79, 0x6B));
                body.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSjmAdClicked();
                    }
                });
                TextView close = new TextView(activity);
                close.setText("×");
                close.setTextColor(Color.WHITE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        container.removeAllViews();
                        listener.onSjmAdClosed();
                    }
                });
                adView.addView(body);
                adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                container.removeAllViews();
                container.addView(adView, new ViewGroup.LayoutParams(px(size.width), px(size.height)));
                listener.onSjmAdShow();
            }
        });
    }
}
