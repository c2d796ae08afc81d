/*
 * Robolectric tests of the voice ad path. SjmVoliceAd loads and shows through VoiceAdAdapter, and
 * its listener calls are recorded. The voice SDK logs the play under its own tag, and errors also
 * go to the AdReporter log. VoiceSdkInitAdapter.init reports whether it was given what it needs.
 */
package com.torrino.sjmsdk.adapter.voice;

import static com.torrino.sjmsdk.adapter.Calls.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.ad.*;
import com.torrino.sjmsdk.base.AdReporter;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class VoiceAdapterTest {
    final List<String> calls = new ArrayList<>();
    final SjmVoliceAdListener l = of(SjmVoliceAdListener.class, calls);
    final Activity act = act();

    @Test
    public void voiceAdPlaysThroughToListener() {
        SjmSdk.init(act, "a1");
        SjmVoliceAd v = new SjmVoliceAd(act, l, "v1");
        // The user id is set before the load and shows up in the SDK's play log.
        v.setUserId("u1");
        v.loadVoliceAd();
        idle();
        // Show runs only after idling, which lets the load callback run first.
        v.showVoliceAd();
        idle();
        // A full play reports reward info and success with 100 and 1, then completion and close,
        // in this order.
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onGetRewardInfo 100 1", "onSjmAdSuccess 100 1 false",
                "onSjmVoiceComplete", "onSjmAdClose"), calls);
        // The reward 2.0 matches the float that the recording listener answers.
        assertEquals(List.of("app a1 plays v1 for user u1, reward 2.0"), logs(SpeechVoiceSdk.TAG));
    }

    @Test
    public void loadAndShowErrorsAreReported() {
        SjmSdk.init(act, "a1");
        VoiceAdAdapter v = new VoiceAdAdapter(act, l, "");
        // An empty resource id fails the load with 1002, and showing with nothing loaded fails
        // with 1003.
        v.loadAd();
        v.showAd();
        idle();
        assertEquals(List.of("onSjmAdError 1002 resource id is empty", "onSjmAdError 1003 no ad loaded"), calls);
        List<String> r = logs(AdReporter.TAG);
        // Each error is also logged by AdReporter as Event_Error with its code and message; the
        // load error carries adType=voice.
        assertTrue(r.get(0).contains("Event_Error, msg=1002:resource id is empty, adType=voice"));
        assertTrue(r.get(1).contains("Event_Error, msg=1003:no ad loaded"));
    }

    @Test
    public void initNeedsIdKeyConfigAndContext() throws Exception {
        JSONObject both = new JSONObject("{appId:b2,appKey:k}");
        // init succeeds only with both appId and appKey in the config and a non-null context, as
        // the three false cases below show.
        assertTrue(new VoiceSdkInitAdapter(act, both).init());
        assertFalse(new VoiceSdkInitAdapter(act, new JSONObject("{appId:b2}")).init());
        assertFalse(new VoiceSdkInitAdapter(act, null).init());
        assertFalse(new VoiceSdkInitAdapter(null, both).init());
    }
}
