/*
 * Runs one splash ad in a full-screen activity. onCreate reads the ad id and time from the intent
 * and has a CsjSplashAdapter load the ad into the layout's splash container. Each listener
 * callback becomes an event map on the static sink. The activity finishes on dismiss, time over or
 * error.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.adapter.splash.CsjSplashAdapter;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the splash ad given by the extras sjm_adId and time, forwards its events to
 * eventSink_splash as {event, id[, code, message]} maps, and finishes when it is dismissed, its
 * time is over or it fails.
 */
public class SjmSplashActivity extends Activity implements SjmSplashAdListener {
    /**
     * A static sink shared by all instances and set from outside this class; while it is null,
     * events are built and then dropped.
     */
    public static EventChannel.EventSink eventSink_splash;

    private String adId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adId = getIntent().getStringExtra("sjm_adId");
        // A missing time extra gives 0, which is passed on to the adapter as is.
        int time = getIntent().getIntExtra("time", 0);
        ViewGroup container = findViewById(R.id.splash_container);
        new CsjSplashAdapter(this, this, adId, time).loadAd(container);
    }

    /**
     * Builds the event map. For example, error code 3 with message "m" gives {event=onSjmAdError,
     * id=adId, code=3, message="m"}, while a null error leaves out code and message.
     */
    private void send(String event, SjmAdError error) {
        Map<String, Object> data = new HashMap<>();
        data.put("event", event);
        data.put("id", adId);
        if (error != null) {
            data.put("code", error.getErrorCode());
            data.put("message", error.getErrorMsg());
        }
        if (eventSink_splash != null) {
            eventSink_splash.success(data);
        }
    }

    @Override
    public void onSjmAdLoaded() {
        send("onSjmAdLoaded", null);
    }

    @Override
    public void onSjmAdShow() {
        send("onSjmAdShow", null);
    }

    @Override
    public void onSjmAdClicked() {
        send("onSjmAdClicked", null);
    }

    @Override
    public void onSjmAdDismissed() {
        send("onSjmAdDismissed", null);
        // The event is sent before finish(), so Dart sees it even though the activity is closing.
        finish();
    }

    @Override
    public void onSjmAdTickOver() {
        send("onSjmAdTickOver", null);
        finish();
    }

    @Override
    public void onSjmAdError(SjmAdError error) {
        send("onSjmAdError", error);
        finish();
    }
}
