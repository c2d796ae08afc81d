/*
 * Tests of AdParser.parseAds, which turns an ad response JSON into AdItem objects. The api
 * argument picks the key format: 0 reads long names such as ad_item_id and click_action, and 1
 * reads short keys such as surl and dpk. Each item is stamped with the response trade_id and with
 * the request type, placement and request id handed to the parser. The response trade_id is also
 * written back onto the AdRequest, even when the ads array is absent. A successful parse logs an
 * EVENT_LOAD line under SjmDspEvent.
 */
package com.torrino.sjmdsp.model;

import static org.junit.Assert.*;

import com.torrino.sjmdsp.core.AdRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdParserTest {
    /**
     * The fixed request type "rt", placement "p1" and request id "r1" let the tests check that
     * every item is stamped with them.
     */
    private static List<AdItem> parse(AdRequest r, JSONObject o, int api) {
        return AdParser.parseAds(r, o, "rt", "p1", api, "r1");
    }

    private static AdItem one(String ad, int api) throws Exception {
        // org.json accepts unquoted keys and values, so the JSON literals in these tests leave out
        // the quotes.
        return parse(new AdRequest(), new JSONObject("{ads:[" + ad + "]}"), api).get(0);
    }

    @Test
    public void fullFormatItemIsStampedAndReported() throws Exception {
        AdRequest r = new AdRequest();
        AdItem a = parse(r, new JSONObject("{sjmad_id:s,trade_id:t1,ads:[{ad_item_id:a1,title:T,card_info:{},"
                + "video:{url:v,skip_duration:3},click_action:{page:pg,wechat_appid:wx,wechat_mini_id:gh},"
                + "layout:{image_location:Left},impress_notice_urls:[i],click_notice_urls:[c]}]}"), 0).get(0);
        // The response trade_id t1 lands on the request as well as on each item.
        assertEquals("t1", r.tradeId);
        assertEquals("t1 rt p1 r1 T pg wx gh v 3 Left i c", String.join(" ", a.tradeId, a.requestType,
                a.placement, a.requestId, a.title, a.clickAction.page, a.clickAction.wechatAppId,
                a.clickAction.wechatMiniId, a.video.url, "" + a.video.skipDuration, a.layout.imageLocation,
                a.impressUrls[0], a.clickUrls[0]));
        assertNotNull(a.cardInfo);
        // The first event line names the parsed item together with its trade id, placement and
        // request id.
        assertEquals("EVENT_LOAD SUCCESS adItemId=a1 tradeId=t1 placement=p1 requestId=r1",
                ShadowLog.getLogsForTag("SjmDspEvent").get(0).msg);
    }

    @Test
    public void shortKeyFormat() throws Exception {
        JSONObject ad = new JSONObject("{surl:s,curl:c,title:T,text:D,act:2,dpk:dp,appName:N}");
        // Each key's array holds its own name, and keys lines up index by index with lists below,
        // so a URL list read from the wrong key fails the check.
        String[] keys = {"impt", "clickt", "dsurlt", "durlt", "sdown", "edown", "sist", "eist", "sapp"};
        for (String k : keys) ad.put(k, new JSONArray().put(k));
        AdItem a = parse(new AdRequest(), new JSONObject().put("ads", new JSONArray().put(ad)), 1).get(0);
        String[][] lists = {a.impressUrls, a.clickUrls, a.dsUrls, a.durlUrls, a.startDownloadUrls,
                a.endDownloadUrls, a.startInstallUrls, a.endInstallUrls, a.startAppUrls};
        for (int i = 0; i < keys.length; i++) assertArrayEquals(new String[] {keys[i]}, lists[i]);
        ClickActionInfo c = a.clickAction;
        // In the short format surl fills both image and imageThumb, curl fills both page and
        // apkUrl, and appName becomes apkFileName. With no layout key the image location is Top,
        // and act 2 with a dpk gives type Open.
        assertEquals("s s T D dp Open c c N Top", String.join(" ", a.image, a.imageThumb, a.title, a.desc,
                a.deepLinkParam, c.type, c.page, c.apkUrl, c.apkFileName, a.layout.imageLocation));
    }

    @Test
    public void actMappingAbsentPartsAndMissingAds() throws Exception {
        // act 2 without dpk gives H5, act 3 with dpk gives App, and dpk without act gives H5.
        assertEquals("H5", one("{act:2}", 1).clickAction.type);
        assertEquals("App", one("{act:3,dpk:x}", 1).clickAction.type);
        assertEquals("H5", one("{dpk:x}", 1).clickAction.type);
        // In the long format every missing part stays null, and an empty impress_notice_urls array
        // also leaves impressUrls null rather than empty.
        AdItem f = one("{impress_notice_urls:[]}", 0);
        assertTrue(f.cardInfo == null && f.video == null && f.clickAction == null && f.layout == null
                && f.impressUrls == null);
        AdRequest r = new AdRequest();
        // With no ads array the list is empty, but trade_id t2 still reaches the request.
        assertTrue(parse(r, new JSONObject("{sjmad_id:s,trade_id:t2}"), 0).isEmpty());
        assertEquals("t2", r.tradeId);
    }
}
