/*
 * Robolectric tests of the splash ad path. SjmSplashActivity forwards each listener event to a
 * Flutter EventChannel sink. CsjSplashAdapter is tested directly for fetch-then-show, error and
 * close mapping, and default prices. A further test covers how it picks its app id from the
 * platforms in SjmSdkConfig. The recording proxy serves as both the event sink and the splash
 * listener.
 */
package com.torrino.sjmsdk.adapter.splash;

import static com.torrino.sjmsdk.adapter.Calls.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.bytedance.sdk.openadsdk.*;
import com.torrino.plugin.adsjmsdk.*;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import io.flutter.plugin.common.EventChannel;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Method;
import java.util.*;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class CsjSplashAdapterTest {
    final List<String> calls = new ArrayList<>();
    final SjmSplashAdListener l = of(SjmSplashAdListener.class, calls);

    @Test
    public void splashActivityShowsAdOnRenderUntilTimeOver() {
        // The sink is a static field, so it is cleared before the asserts run, and a failed check
        // can't leave it set for later tests.
        SjmSplashActivity.eventSink_splash = of(EventChannel.EventSink.class, calls);
        SjmSplashActivity s = Robolectric.buildActivity(SjmSplashActivity.class,
                new Intent().putExtra("sjm_adId", "s1").putExtra("time", 3)).setup().get();
        idle();
        ((ViewGroup) s.findViewById(R.id.splash_container)).getChildAt(0).performClick();
        // Running the full countdown gives onSjmAdTickOver and finishes the activity.
        run(CSJSplashAd.COUNTDOWN_MS);
        SjmSplashActivity.eventSink_splash = null;
        // Each event reaches the sink as a success map holding the slot id and the event name.
        assertEquals(Stream.of("Loaded", "Show", "Clicked", "TickOver")
                .map(e -> "success {id=s1, event=onSjmAd" + e + "}").toList(), calls);
        assertTrue(s.isFinishing());
    }

    @Test
    public void fetchOnlyShowsAtShowAd() {
        Activity act = act();
        FrameLayout box = new FrameLayout(act);
        act.setContentView(box);
        // loadAd only fetches; onSjmAdShow comes at showAd, once the ad is placed into box.
        CsjSplashAdapter s = new CsjSplashAdapter(act, l, "s2", 3);
        s.loadAd();
        idle();
        assertEquals(List.of("onSjmAdLoaded"), calls);
        s.showAd(box);
        assertEquals(List.of("onSjmAdLoaded", "onSjmAdShow"), calls);
    }

    @Test
    public void failuresCloseTypesAndPrice() {
        // An empty code id fails at load with 40006.
        CsjSplashAdapter s = new CsjSplashAdapter(act(), l, "", 3);
        s.loadAd();
        idle();
        // A render failure passes the network's code and message through unchanged.
        s.onSplashRenderFail(null, new CSJAdError(7, "r"));
        // Four close types give three callbacks, so one of the types reports nothing.
        for (int t = 0; t < 4; t++) {
            s.onSplashAdClose(null, t);
        }
        assertEquals(List.of("onSjmAdError 40006 code id is empty", "onSjmAdError 7 r", "onSjmAdDismissed",
                "onSjmAdTickOver", "onSjmAdDismissed"), calls);
        s.parseConfig(new JSONObject());
        // With an empty config the price is 200 and the shared price 160, which is 80% of it.
        assertEquals(200, s.getPrice());
        assertEquals(160, s.getSharedPrice());
    }

    @Test
    public void appIdIsTheLastCsjbdEntrysOrEmpty() throws Exception {
        // getAppId is private, so it is called through reflection.
        Method m = CsjSplashAdapter.class.getDeclaredMethod("getAppId");
        m.setAccessible(true);
        CsjSplashAdapter s = new CsjSplashAdapter(act(), l, "s3", 3);
        SjmSdkConfig c = SjmSdkConfig.instance();
        // A list with no csjbd entry gives an empty id.
        c.setPlatforms(new JSONArray("[{platform:voice,appId:v}]"));
        assertEquals("", m.invoke(s));
        c.setPlatforms(new JSONArray("[{platform:csjbd,appId:A},{platform:csjbd,appId:B},{appId:X},"
                + "{platform:voice,appId:V},{platform:csjbd}]"));
        // The last csjbd entry that has an appId wins, giving B. The entry without a platform, the
        // voice entry and the csjbd entry without an appId are all skipped.
        assertEquals("B", m.invoke(s));
        c.setPlatforms(null);
        // A null platform list also gives an empty id.
        assertEquals("", m.invoke(s));
    }
}
