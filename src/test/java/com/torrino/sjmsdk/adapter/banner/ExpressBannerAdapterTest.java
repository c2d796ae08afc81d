/*
 * Robolectric tests of the express banner adapter, both through SjmBannerAd and directly, with the
 * native interstitial adapter alongside for pricing and bid reports. The recording proxy puts
 * listener calls into calls, and the adapters' report lines are read from the logs under a.TAG.
 * SjmSdk.init runs before each test. load drives a banner into the shared FrameLayout box, then
 * idles the main looper so the posted callbacks run.
 */
package com.torrino.sjmsdk.adapter.banner;

import static com.torrino.sjmsdk.adapter.Calls.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.ad.*;

import e.d.a.g.a;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ExpressBannerAdapterTest {
    final List<String> calls = new ArrayList<>();
    /**
     * Each listener call is appended to calls as "method args".
     */
    final SjmBannerAdListener l = of(SjmBannerAdListener.class, calls);
    final Activity act = act();
    final FrameLayout box = new FrameLayout(act);

    @Before
    public void init() {
        SjmSdk.init(act, "a1");
    }

    void load(String id) {
        SjmBannerAd ad = new SjmBannerAd(act, id, l);
        ad.setBannerContainer(box);
        ad.loadAD();
        // Runs the callbacks that the load posted to the main looper.
        idle();
    }

    @Test
    public void bannerShowsInContainerReportsAndCloses() throws Exception {
        load("b1");
        // A single loadAD both loads the banner and shows it in box.
        assertEquals(List.of("onSjmAdLoaded", "onSjmAdShow"), calls);
        ImageView poster = box.findViewById(R.id.sjm_img_poster);
        // The poster image is bound off the main thread, so the test polls until a drawable
        // appears.
        until(() -> poster.getDrawable() != null);
        assertNotNull(poster.getDrawable());
        poster.performClick();
        int id = poster.getId();
        // The impression is reported for the poster, and the click as a view click followed by an
        // ad click.
        assertEquals(List.of("impression ad=b1 view=" + id, "click view ad=b1 view=" + id, "click ad=b1"), logs(a.TAG));
        assertEquals("onSjmAdClicked", calls.get(2));
        box.findViewById(R.id.sjm_close_iv).performClick();
        // Closing empties the container and hides the poster view.
        assertEquals(0, box.getChildCount());
        assertEquals(View.GONE, poster.getVisibility());
        assertEquals("onSjmAdClosed", calls.get(3));
    }

    @Test
    public void networkErrorReachesListener() {
        load("");
        // An empty slot id gives error 70200 and no other callback.
        assertEquals(List.of("onSjmAdError 70200 slot id is empty"), calls);
    }

    /** Banner b and interstitial n: the same rules. */
    @Test
    public void loadedAdSetsPriceAndGetsBidResults() {
        var b = new ExpressBannerAdapter(act, "b2", l, box);
        var n = new NativeInterstitialAdapter(act, "i2", of(SjmInterstitialAdListener.class, calls));
        JSONObject none = new JSONObject();
        b.parseConfig(none);
        n.parseConfig(none);
        // With an empty config both adapters start at real price 400 and shared price 320, which
        // is 80% of 400.
        assertEquals(List.of(400, 320, 400, 320), List.of(b.getRealPrice(), b.getSharedPrice(), n.getRealPrice(), n.getSharedPrice()));
        b.k(new a("x", "t", "s", "p", 1.5));
        n.k(new a("y", "t", "s", "p", 1.5));
        // After k with 1.5 the shared price is 120, which is 80% of 150.
        assertEquals(List.of(120, 120), List.of(b.getSharedPrice(), n.getSharedPrice()));
        b.parseConfig(none); // 400 again; the real price comes from the ad
        n.parseConfig(none);
        // The real price of 150 follows from the 1.5 passed to k.
        assertEquals(List.of(150, 150), List.of(b.getRealPrice(), n.getRealPrice()));
        b.notifyBidWin();
        n.notifyBidWin();
        // Loss type 0 is logged with code 105 and reason "no data"; type 2 is logged with code 101
        // and the price 300 as the reason.
        for (int t : new int[]{0, 2}) {
            b.notifyBidLoss(t, 300, "w");
            n.notifyBidLoss(t, 300, "w");
        }
        // Only the banner logs an impression, for its poster view; each adapter logs one bid win
        // and two losses.
        assertEquals(List.of("impression ad=x view=" + R.id.sjm_img_poster, "bid win ad=x", "bid win ad=y",
                "bid loss ad=x code=105 reason=no data", "bid loss ad=y code=105 reason=no data",
                "bid loss ad=x code=101 reason=300", "bid loss ad=y code=101 reason=300"), logs(a.TAG));
    }
}
