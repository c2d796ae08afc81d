/*
 * Drives the plugin's platform views through PluginHost. Each test creates a view by type and id,
 * listens on that view's per-id event channel, and checks the ordered events plus what lands in
 * the layout. The id suffix on each channel keeps views of the same type apart. The tests cover
 * banner and native-express closing, the content-list and novel event sequences, ads showing with
 * no listener, the ADView method channel with its timed impressions, and the error that ends each
 * stream when the ad id is empty.
 */
package com.torrino.plugin.adsjmsdk;

import static com.torrino.plugin.adsjmsdk.PluginHost.args;
import static com.torrino.sjmsdk.adapter.Calls.run;
import static com.torrino.sjmsdk.adapter.Calls.until;
import static org.junit.Assert.*;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrino.sjmsdk.SjmSdk;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlatformViewsTest {
    PluginHost host;

    /**
     * Each test starts with the SDK initialised for app a1, an empty log buffer so log counts see
     * only this test, and a fresh host and activity.
     */
    @Before
    public void setUp() {
        SjmSdk.init(RuntimeEnvironment.getApplication(), "a1");
        ShadowLog.reset();
        host = new PluginHost();
    }

    static Map<String, Object> ev(String e) {
        return args("event", e);
    }

    /**
     * Counts lines logged under the NativeAdNetwork tag whose message starts with msg, for example
     * "click ad=b1".
     */
    static long logs(String msg) {
        return ShadowLog.getLogsForTag("NativeAdNetwork").stream().filter(l -> l.msg.startsWith(msg)).count();
    }

    @Test
    public void banner() throws Exception {
        // The listener is attached only after the view is created, yet it must still get the load
        // and show events, which are checked after run(0).
        View v = host.create("banner", 1, args("adId", "b1", "width", 320.0, "height", 50.0)).getView();
        List<Object> ev = host.listen("flutter_adsjm_plugin/banner_event_1");
        run(0);
        assertEquals(Arrays.asList(ev("onSjmAdLoaded"), ev("onSjmAdShow")), ev);
        ImageView poster = v.findViewById(com.torrino.sjmdaly.R.id.sjm_img_poster);
        // The poster image arrives asynchronously, so the test polls until it has a drawable
        // before clicking it.
        until(() -> poster.getDrawable() != null);
        assertNotNull(poster.getDrawable());
        poster.performClick();
        assertEquals(1, logs("click ad=b1"));
        // Closing sends onSjmAdClosed and then ends the stream, and the banner container must be
        // left with no children.
        v.findViewById(com.torrino.sjmdaly.R.id.sjm_close_iv).performClick();
        assertEquals(Arrays.asList(ev("onSjmAdLoaded"), ev("onSjmAdShow"), ev("onSjmAdClicked"), ev("onSjmAdClosed"),
                "end"), ev);
        assertEquals(0, ((ViewGroup) v.findViewById(R.id.bannerContainer)).getChildCount());
    }

    @Test
    public void nativeExpress() {
        // Height 0.0 is passed and only the width is checked, as 300 converted to pixels by screen
        // density, for example 600 at density 2.
        View v = host.create("native_express", 1, args("adId", "n1", "width", 300.0, "height", 0.0)).getView();
        List<Object> ev = host.listen("flutter_adsjm_plugin/native_express_event_1");
        run(0);
        assertEquals(Arrays.asList(ev("onSjmAdLoaded"), ev("onSjmAdShow")), ev);
        ViewGroup ad = (ViewGroup) ((ViewGroup) v.findViewById(R.id.bannerContainer)).getChildAt(0);
        assertEquals(Math.round(300 * v.getResources().getDisplayMetrics().density), ad.getLayoutParams().width);
        // Clicking the ad's second child closes it: the stream gets onSjmAdClosed and end, no
        // click event appears, and the whole platform view becomes GONE.
        ad.getChildAt(1).performClick();
        assertEquals(Arrays.asList(ev("onSjmAdLoaded"), ev("onSjmAdShow"), ev("onSjmAdClosed"), "end"), ev);
        assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void contentList() {
        Object view = host.create("contentlist", 1, args("adId", "c1"));
        // This channel spells adSjm with a capital S, unlike the banner and native channels, and
        // the name must match exactly.
        List<Object> ev = host.listen("flutter_adSjm_plugin/contentlist_event_1");
        run(0);
        List<Object> want = new ArrayList<>();
        // Two items, c1_0 and c1_1, each send the same eight page and video events in order, 16
        // events in all, with no end marker.
        for (String id : new String[]{"c1_0", "c1_1"}) {
            for (String e : new String[]{"onPageEnter", "onPageResume", "onVideoPlayStart", "onVideoPlayPaused",
                    "onVideoPlayResume", "onVideoPlayCompleted", "onPagePause", "onPageLeave"}) {
                want.add(args("event", e, "id", id));
            }
        }
        assertEquals(want, ev);
        // A second content list with id 2 must be a new view object, and its first event carries
        // id c2_0.
        assertNotSame(view, host.create("contentlist", 2, args("adId", "c2")));
        List<Object> ev2 = host.listen("flutter_adSjm_plugin/contentlist_event_2");
        run(0);
        assertEquals(args("event", "onPageEnter", "id", "c2_0"), ev2.get(0));
    }

    @Test
    public void contentNovel() {
        View v = host.create("content_novel", 1, args("adId", "v1")).getView();
        List<Object> ev = host.listen("flutter_adsjm_plugin/content_novel_event_1");
        run(0);
        assertEquals(Arrays.asList(ev("onSjmAdShow")), ev);
        TextView page = (TextView) ((ViewGroup) v.findViewById(R.id.novel_content)).getChildAt(0);
        assertEquals("Novel v1", page.getText().toString());
        View v2 = host.create("content_novel", 2, args("adId", "v2")).getView();
        List<Object> ev2 = host.listen("flutter_adsjm_plugin/content_novel_event_2");
        run(0);
        assertNotSame(v, v2);
        assertEquals(Arrays.asList(ev("onSjmAdShow")), ev2);
    }

    /**
     * Nothing listens here, yet each view type must still add exactly one child to its container.
     * Reusing id 1 is fine because each type has its own channel name.
     */
    @Test
    public void adsShowWhenDartListensLateOrNever() {
        Object[][] cases = {{"banner", R.id.bannerContainer}, {"native_express", R.id.bannerContainer},
                {"content_novel", R.id.novel_content}};
        for (Object[] c : cases) {
            View v = host.create((String) c[0], 1, args("adId", "x1", "width", 320.0, "height", 50.0)).getView();
            run(0);
            ViewGroup box = v.findViewById((Integer) c[1]);
            assertEquals((String) c[0], 1, box.getChildCount());
        }
    }

    @Test
    public void splashAndAdView() {
        // Creating the splash view with id 1 is what lets the ADView_1 method channel answer
        // getPlatformVersion with the Android release.
        host.create("splash", 1, args());
        host.call("flutter_adsjm_plugin/ADView_1", "getPlatformVersion", null);
        PlatformView view = host.create("ADView", 2, args());
        View v = view.getView();
        String ch = "flutter_adsjm_plugin/ADView_2";
        // load, show, play and pause each reply success with null and dispose replies
        // notImplemented, which gives six replies counting the version reply.
        host.call(ch, "load", args("id", "s1"));
        for (String m : new String[]{"show", "play", "pause", "dispose"}) {
            host.call(ch, m, null);
        }
        assertEquals(Arrays.asList("success Android " + Build.VERSION.RELEASE, "success null", "success null",
                "success null", "success null", "notImplemented"), host.replies);
        run(0);
        assertEquals(1, ((ViewGroup) v.findViewById(R.id.splash_container)).getChildCount());
        assertEquals(1, logs("impression ad=s1"));
        // Advancing the clock by 60 seconds logs a second impression. After dispose, a further 120
        // seconds adds none, and show gets no reply at all.
        run(60_000);
        assertEquals(2, logs("impression ad=s1"));
        view.dispose();
        run(120_000);
        assertEquals(2, logs("impression ad=s1"));
        host.call(ch, "show", null);
        assertEquals(6, host.replies.size());
    }

    @Test
    public void emptyAdIdEndsEachStreamWithError() {
        // Each row holds the view type, the event channel prefix, and the expected error code and
        // message; the loop index serves as both view id and channel suffix.
        String[][] cases = {
                {"banner", "flutter_adsjm_plugin/banner_event_", "70200", "slot id is empty"},
                {"native_express", "flutter_adsjm_plugin/native_express_event_", "60001", "ad id is empty"},
                {"contentlist", "flutter_adSjm_plugin/contentlist_event_", "40003", "content id is empty"},
                {"content_novel", "flutter_adsjm_plugin/content_novel_event_", "60001", "ad id is empty"}};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            host.create(c[0], i, args("adId", "", "width", 320.0, "height", 50.0));
            List<Object> ev = host.listen(c[1] + i);
            run(0);
            assertEquals(c[0], Arrays.asList(args("event", "onSjmAdError", "code", Integer.valueOf(c[2]),
                    "message", c[3]), "end"), ev);
        }
    }
}
