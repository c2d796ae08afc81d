/*
 * Exercises SjmAdsPlugin's main method channel. Each test calls a load or show method by name and
 * checks the events on that ad kind's channel, the dialogs or activities it opens, and the log
 * lines. setUp fixes the device id and runs init first, so every reply list begins with "success
 * init". Splash and content-list ads open activities, which start rebuilds from the recorded
 * intent. The final test checks how each method reports an empty ad id.
 */
package com.torrino.plugin.adsjmsdk;

import static com.torrino.plugin.adsjmsdk.PluginHost.args;
import static com.torrino.sjmsdk.adapter.Calls.idle;
import static com.torrino.sjmsdk.adapter.Calls.run;
import static com.torrino.sjmsdk.adapter.Calls.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrino.sjmdsp.common.config.AppConfig;
import com.torrino.sjmsdk.adapter.Calls;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SjmAdsPluginTest {
    static final String CH = "flutter_adsjm_plugin/event_";
    PluginHost h;

    @Before
    public void setUp() {
        ShadowLog.reset();
        // ANDROID_ID is set before the host exists so the SDK's device id reads dev1, which later
        // shows up in ad text and H5 events.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        h = new PluginHost();
        h.call("init", args("appId", "a1"));
    }

    /**
     * Reduces each event map to its event name and keeps plain strings such as "end", so sequences
     * compare as lists of names.
     */
    static List<Object> names(List<Object> events) {
        List<Object> out = new ArrayList<>();
        for (Object e : events) {
            out.add(e instanceof Map ? ((Map<?, ?>) e).get("event") : e);
        }
        return out;
    }

    static String logs(String tag) {
        return Calls.logs(tag).stream().map(m -> m + "\n").collect(java.util.stream.Collectors.joining());
    }

    /**
     * getNextStartedActivity consumes the pending intent; its target class and sjm_adId extra are
     * checked, and then that activity is built and set up from the same intent.
     */
    Activity start(Class<? extends Activity> type, String adId) {
        Intent intent = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(adId, intent.getStringExtra("sjm_adId"));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void initKeepsContextAppIdPlatformsAndStartsVoiceSdk() throws Exception {
        // Clearing the stored context, app id, platforms and, by reflection, the voice SDK's
        // private config shows that the second init below sets each of them again.
        AppConfig.context = null;
        SjmSdkConfig.instance().appId = null;
        SjmSdkConfig.instance().setPlatforms(null);
        Field f = SpeechVoiceSdk.class.getDeclaredField("config");
        f.setAccessible(true);
        f.set(SpeechVoiceSdk.getAdManger(), null);

        h.call("init", args("appId", "a2"));
        // Index 1 is used because setUp's init reply sits at index 0.
        assertEquals("success init", h.replies.get(1));
        assertSame(RuntimeEnvironment.getApplication(), AppConfig.context);
        assertEquals("a2", SjmSdkConfig.instance().appId);
        String platforms = SjmSdkConfig.instance().getPlatforms().toString();
        // The platform list must hold a voice entry carrying the new app id a2.
        assertTrue(platforms, platforms.contains("\"platform\":\"voice\",\"appId\":\"a2\""));

        List<Object> ev = h.listen(CH + "volice");
        h.call("loadVoliceAd", args("adId", "v1"));
        idle();
        assertEquals("onSjmAdLoad", names(ev).get(0));
        assertTrue(logs(SpeechVoiceSdk.TAG).contains("app a2 plays v1"));
    }

    @Test
    public void loadVoliceAd() {
        List<Object> ev = h.listen(CH + "volice");
        h.call("loadVoliceAd", args("adId", "v1", "userId", "u1", "rewardName", "coin"));
        idle();
        assertEquals(Arrays.asList("success init", "success loadVoliceAd"), h.replies);
        assertEquals(Arrays.asList("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess", "onSjmVoiceComplete", "onSjmAdClose"), names(ev));
        Map<?, ?> ok = (Map<?, ?>) ev.get(2);
        // The success event at index 2 carries reward 100, step 1 and a single reward, while the
        // voice SDK log shows reward 0.05.
        assertEquals(100, ok.get("reward"));
        assertEquals(1, ok.get("stepNum"));
        assertEquals(false, ok.get("isMultipleReward"));
        assertTrue(logs(SpeechVoiceSdk.TAG).contains("plays v1 for user u1, reward 0.05"));
    }

    @Test
    public void voiceAdPlaysWhenDartDoesNotListen() {
        h.call("loadVoliceAd", args("adId", "v1"));
        idle();
        assertTrue(logs(SpeechVoiceSdk.TAG).contains("plays v1"));
    }

    @Test
    public void loadInterstitalAd() throws Exception {
        List<Object> ev = h.listen(CH + "interstital");
        h.call("loadInterstitalAd", args("adId", "i1"));
        // Waits until at least two events have arrived before inspecting the dialog.
        until(() -> ev.size() > 1);
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdShow"), names(ev));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Ad i1", ((TextView) d.findViewById(com.torrino.sjmdaly.R.id.sjm_native_title)).getText().toString());
        // The body text embeds the device id set in setUp.
        assertEquals("Ad for device dev1", ((TextView) d.findViewById(com.torrino.sjmdaly.R.id.sjm_native_text)).getText().toString());
        assertNotNull(((ImageView) d.findViewById(com.torrino.sjmdaly.R.id.sjm_native_main_image)).getDrawable());

        // Closing the dialog dismisses it and ends the stream after onSjmAdClosed.
        d.findViewById(com.torrino.sjmdaly.R.id.sjm_button_close).performClick();
        idle();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdShow", "onSjmAdClosed", "end"), names(ev));
    }

    @Test
    public void showFullVideoAd() {
        List<Object> ev = h.listen(CH + "fullVideo");
        h.call("showFullVideoAd", args("adId", "f1"));
        idle();
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdVideoCached", "onSjmAdShow", "onSjmAdVideoComplete",
                "onSjmAdClosed", "end"), names(ev));
    }

    @Test
    public void showRewardVideoAd() {
        List<Object> ev = h.listen(CH + "rewardVideo");
        h.call("showRewardVideoAd", args("adId", "r1", "userId", "u1"));
        idle();
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdVideoCached", "onSjmAdShow", "onSjmAdVideoComplete",
                "onSjmAdTradeId", "onSjmAdReward", "onSjmAdClosed", "end"), names(ev));
        // Index 5 is onSjmAdReward; its key joins the ad id and user id with a hyphen.
        Map<?, ?> reward = (Map<?, ?>) ev.get(5);
        assertEquals("u1", reward.get("id"));
        assertEquals("r1-u1", reward.get("key"));
    }

    @Test
    public void loadH5contentAd() {
        List<Object> ev = h.listen(CH + "h5content");
        h.call("loadH5contentAd", args("adId", "h1", "userId", "u1", "username", "bob", "userhead", "x"));
        idle();
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdTradeId", "onSjmUserBehavior", "onIntegralExpend",
                "onFinishTasks", "onSjmAdReward", "onSjmAdRewardFinish", "onGameExit", "end"), names(ev));
        // The trade id joins the ad id and user id, and the behaviour id joins "enter", the
        // username and the device id.
        assertEquals("h1-u1", ((Map<?, ?>) ev.get(1)).get("id"));
        assertEquals("enter bob dev1", ((Map<?, ?>) ev.get(2)).get("id"));
    }

    @Test
    public void showSplashAd() {
        List<Object> ev = h.listen(CH + "splash");
        h.call("showSplashAd", args("adId", "s1", "fetchDelay", 3));
        // peekNextStartedActivity leaves the intent pending for start, and fetchDelay 3 arrives as
        // the int extra "time".
        Intent next = shadowOf(h.activity).peekNextStartedActivity();
        assertEquals(3, next.getIntExtra("time", 0));
        Activity a = start(SjmSplashActivity.class, "s1");
        idle();
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdShow"), names(ev));
        assertEquals(1, ((android.view.ViewGroup) a.findViewById(R.id.splash_container)).getChildCount());
        assertFalse(a.isFinishing());
        // Before the clock moves, the splash stays open; after 5000 ms it sends onSjmAdTickOver
        // with id s1 and finishes.
        run(5000);
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdShow", "onSjmAdTickOver"), names(ev));
        assertEquals("s1", ((Map<?, ?>) ev.get(2)).get("id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loadVideocontentAd() {
        h.call("loadVideocontentAd", args("adId", "c1"));
        Activity a = start(ContentListActivity.class, "c1");
        idle();
        // The content-list activity hosts a ContentFragment in its main frame. Its events go to
        // the log rather than a channel, beginning with c1_0 entering and ending with c1_1
        // leaving.
        assertTrue(((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.main_frame) instanceof ContentFragment);
        String log = logs("ContentListActivity");
        assertTrue(log, log.startsWith("onPageEnter c1_0\nonPageResume c1_0\nonVideoPlayStart c1_0\n"));
        assertTrue(log, log.endsWith("onVideoPlayCompleted c1_1\nonPagePause c1_1\nonPageLeave c1_1\n"));
    }

    @Test
    public void otherMethodGetsOneNotImplemented() {
        // A method the main channel does not handle gets exactly one notImplemented reply.
        h.call("loadBannerAd", args("adId", "b1"));
        assertEquals(Arrays.asList("success init", "notImplemented"), h.replies);
    }

    @Test
    public void emptyAdIdReachesEachSinkAsError() {
        // Each row holds the event channel suffix, the method, and the expected error code and
        // message; one args map serves all methods and supplies fetchDelay for the splash.
        String[][] cases = {{"volice", "loadVoliceAd", "1002", "resource id is empty"},
                {"interstital", "loadInterstitalAd", "70200", "slot id is empty"},
                {"fullVideo", "showFullVideoAd", "60001", "ad id is empty"},
                {"rewardVideo", "showRewardVideoAd", "60001", "ad id is empty"},
                {"splash", "showSplashAd", "40006", "code id is empty"}};
        for (String[] c : cases) {
            List<Object> ev = h.listen(CH + c[0]);
            h.call(c[1], args("adId", "", "userId", "u1", "fetchDelay", 3));
            // The splash is still launched with an empty ad id and must finish itself after
            // idling.
            if (c[0].equals("splash")) {
                Activity a = start(SjmSplashActivity.class, "");
                idle();
                assertTrue(a.isFinishing());
            }
            idle();
            Map<?, ?> err = (Map<?, ?>) ev.get(0);
            assertEquals(c[1], "onSjmAdError", err.get("event"));
            assertEquals(c[1], Integer.parseInt(c[2]), err.get("code"));
            assertEquals(c[1], c[3], err.get("message"));
        }
        List<Object> h5 = h.listen(CH + "h5content");
        // The H5 content method sends no error event for an empty id, only onGameExit and end.
        h.call("loadH5contentAd", args("adId", ""));
        idle();
        assertEquals(Arrays.asList("onGameExit", "end"), names(h5));
        // The content-list error is logged under ContentListActivity as its code and message on
        // one line.
        h.call("loadVideocontentAd", args("adId", ""));
        start(ContentListActivity.class, "");
        idle();
        assertEquals("onSjmAdError 40003 content id is empty\n", logs("ContentListActivity"));
    }
}
