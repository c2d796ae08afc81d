/*
 * Robolectric tests of the native interstitial ad. A loaded ad shows as a dialog once its main
 * image has loaded, reports impression and click lines under a.TAG, and closes through its close
 * button. Each failure (no image, an image that can't load, an empty slot id) reaches the listener
 * as an error, with no dialog and no report lines.
 */
package com.torrino.sjmsdk.adapter.banner;

import static com.torrino.sjmsdk.adapter.Calls.*;
import static org.junit.Assert.*;

import android.app.*;
import android.widget.*;

import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.ad.*;

import e.d.a.g.a;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class NativeInterstitialAdapterTest {
    final List<String> calls = new ArrayList<>();
    final SjmInterstitialAdListener l = of(SjmInterstitialAdListener.class, calls);
    final Activity act = act();

    @Before
    public void init() {
        SjmSdk.init(act, "a1");
    }

    @Test
    public void interstitialOpensOnceImageLoadsAndCloses() throws Exception {
        SjmInterstitialAd ad = new SjmInterstitialAd(act, "i1", l);
        // Idling first lets the load callback run before showAd.
        ad.loadAd();
        idle();
        ad.showAd();
        // Show is reported only after the image loads on another thread, so the test polls for the
        // second call.
        until(() -> calls.size() > 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The title and text come from the ad loaded for slot i1.
        assertEquals("Ad i1", ((TextView) d.findViewById(R.id.sjm_native_title)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.sjm_native_text)).getText().toString().startsWith("Ad for"));
        // The click is reported for the sjm_bd_fl view, not for the main image.
        d.findViewById(R.id.sjm_bd_fl).performClick();
        assertEquals(List.of("impression ad=i1 view=" + R.id.sjm_native_main_image, "click view ad=i1 view=" + R.id.sjm_bd_fl,
                "click ad=i1"), logs(a.TAG));
        d.findViewById(R.id.sjm_button_close).performClick();
        assertFalse(d.isShowing());
        assertEquals(List.of("onSjmAdLoaded", "onSjmAdShow", "onSjmAdClicked", "onSjmAdClosed"), calls);
    }

    @Test
    public void noImageBrokenImageOrNoSlotIsAnError() throws Exception {
        NativeInterstitialAdapter n = new NativeInterstitialAdapter(act, "i2", l);
        // A null image path gives error 10500 at showAd; each call to k first reports
        // onSjmAdLoaded.
        n.k(new a("x", "t", "s", null, 1));
        n.showAd();
        // A path to a missing file gives 10501 once the image load fails off the main thread.
        n.k(new a("y", "t", "s", "/no/such.png", 1));
        n.showAd();
        until(() -> calls.size() > 3);
        // An empty slot id fails at load with 70200.
        new SjmInterstitialAd(act, "", l).loadAd();
        idle();
        assertEquals(List.of("onSjmAdLoaded", "onSjmAdError 10500 广告素材为空", "onSjmAdLoaded",
                "onSjmAdError 10501 素材加载失败", "onSjmAdError 70200 slot id is empty"), calls);
        // None of the failures opens a dialog or writes a report line.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(logs(a.TAG).isEmpty());
    }

}
