// Stand-in for the content network's content page (an ad network is not rebuilt). It answers on
// the main looper: an empty ad id gets the network's error, any other a plain list of two video
// items built from the ad id, each played through: page enter, resume, video start, pause, resume,
// complete, page pause, leave.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmContentAdListener;

public class KsContentPage {
    public static final int ITEM_COUNT = 2;

    private final TextView view;

    public KsContentPage(Context context, final String adId, final SjmContentAdListener listener) {
        view = new TextView(context);
        view.setText("Content " + adId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onSjmAdError(new SjmAdError(40003, "content id is empty"));
                    return;
                }
                for (int i = 0; i < ITEM_COUNT; i++) {
                    ContentItem item = new ContentItem(adId + "_" + i);
                    listener.onPageEnter(item);
                    listener.onPageResume(item);
                    listener.onVideoPlayStart(item);
                    listener.onVideoPlayPaused(item);
                    listener.onVideoPlayResume(item);
                    listener.onVideoPlayCompleted(item);
                    listener.onPagePause(item);
                    listener.onPageLeave(item);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public static class ContentItem {
        public final String id;

        public ContentItem(String id) {
            this.id = id;
        }
    }
}
