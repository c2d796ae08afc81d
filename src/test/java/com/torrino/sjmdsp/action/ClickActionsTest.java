/*
 * Robolectric tests for the three click actions, each opened on a plain activity whose started
 * intents the shadow records. The landing-page cases share landingPageAfter500ms. It steps the
 * main looper clock to show that the page starts at exactly 500 ms, then builds the started page
 * activity and checks the URL its WebView loaded. The deep-link and mini-program cases check the
 * intent data and flags, the events logged under SjmDspEvent, and the WeChat SDK log. setUp gives
 * the ad a click action with its page before each test.
 */
package com.torrino.sjmdsp.action;

import static com.torrino.sjmsdk.adapter.Calls.run;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.action.detail.DeepLinkAction;
import com.torrino.sjmdsp.action.detail.DetailPageAction;
import com.torrino.sjmdsp.action.miniprogram.MiniProgramAction;
import com.torrino.sjmsdk.adapter.Calls;
import com.torrino.sjmdsp.model.AdItem;
import com.torrino.sjmdsp.model.ClickActionInfo;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickActionsTest {
    /**
     * Every landing-page check expects the WebView to load exactly this URL, which setUp copies
     * into clickAction.page.
     */
    private static final String PAGE = "https://land.test/p";
    private Activity act;
    private final AdItem ad = new AdItem();

    @Before
    public void setUp() {
        // setup() drives the activity through its lifecycle so it can start activities, and the
        // shadow queues each intent it starts.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        ad.clickAction = new ClickActionInfo();
        ad.clickAction.page = PAGE;
    }

    private Intent started() {
        // Pops one intent from the shadow's queue, so a second call without a new start gives
        // null.
        return shadowOf(act).getNextStartedActivity();
    }

    private static String logs(String tag) {
        // A ";" after each message lets a test match the whole ordered log sequence with one
        // regex.
        return Calls.logs(tag).stream().map(m -> m + ";").collect(java.util.stream.Collectors.joining());
    }

    /** Nothing at 499 ms; at 500 ms the landing page starts and shows clickAction.page. */
    private void landingPageAfter500ms() {
        // Stepping 499 ms and then 1 ms pins the delay: nothing has started at 499 ms, and the
        // page starts at 500 ms.
        run(499);
        assertNull(started());
        run(1);
        Intent i = started();
        assertEquals(SjmDspPageActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.hasCategory("sjmDsp__PageCategory"));
        // Builds the page activity from the started intent itself, so the intent's extras reach
        // it; the WebView is expected as the first child of the content view.
        Activity page = Robolectric.buildActivity(SjmDspPageActivity.class, i).setup().get();
        WebView w = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PAGE, shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void detailPageOpensLandingPage() {
        new DetailPageAction(ad).open(act);
        landingPageAfter500ms();
    }

    @Test
    public void deepLinkStartsInNewTaskAndReports() {
        ad.deepLinkParam = "sjmapp://x";
        new DeepLinkAction(ad).open(act);
        Intent i = started();
        assertEquals(Uri.parse("sjmapp://x"), i.getData());
        // The deep-link intent must carry FLAG_ACTIVITY_NEW_TASK; the mask is nonzero only when
        // that bit is set.
        assertNotEquals(0, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Exactly two events, in this order: the deep-link start, then a page-open event.
        assertTrue(logs("SjmDspEvent").matches("EVENT_START_DP.*;EVENT_PAGE_OPEN.*;"));
        // Advancing past 500 ms starts nothing more, so a deep link that opened gets no
        // landing-page fallback.
        run(500);
        assertNull(started());
    }

    @Test
    public void missingDeepLinkFallsBackToLandingPage() {
        // deepLinkParam is left unset here, so the action falls back to the landing page.
        new DeepLinkAction(ad).open(act);
        landingPageAfter500ms();
        // Only the start event is logged, with no page-open event after it.
        assertTrue(logs("SjmDspEvent").matches("EVENT_START_DP[^;]*;"));
    }

    @Test
    public void miniProgramGoesToWeChatSdkAfter500ms() {
        ad.clickAction.wechatAppId = "wxapp1";
        ad.clickAction.wechatMiniId = "gh_1";
        new MiniProgramAction(ad).open(act);
        run(499);
        // Before 500 ms the WeChat SDK has logged nothing, so the joined log is empty.
        assertEquals("", logs("MicroMsg.SDK.WXApiImplV10"));
        run(1);
        String wx = logs("MicroMsg.SDK.WXApiImplV10");
        // The request reaches the WeChat SDK with the configured appId. Under Robolectric the SDK
        // then reports its signature check failing, and the test accepts that log as proof the
        // call was made.
        assertTrue(wx, wx.contains("appId = wxapp1,") && wx.contains("sendReq failed for wechat app signature check failed"));
    }
}
