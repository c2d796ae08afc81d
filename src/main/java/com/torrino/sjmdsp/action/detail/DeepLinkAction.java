/*
 * Opens the ad's deep link in whichever app handles the URI, and falls back to the in-app landing
 * page if that fails. It reports EVENT_START_DP before the attempt and EVENT_PAGE_OPEN after the
 * activity starts. Any Throwable on the way, such as no app handling the URI, sends control to
 * SjmDspPageActivity after a 500 ms delay, with the AdItem attached as the "adData" extra.
 */
package com.torrino.sjmdsp.action.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.core.action.ClickAction;
import com.torrino.sjmdsp.core.event.EventTracker;
import com.torrino.sjmdsp.model.AdItem;

/**
 * 打开Deeplink详情页
 */
public class DeepLinkAction extends ClickAction {

    public DeepLinkAction(AdItem adItem) {
        super(adItem);
    }

    private void openDeepLink(final Activity activity, String deepLinkUrl) {
        try{
            // Reported before the URI is parsed, so a start event is recorded even when the launch
            // then fails.
            EventTracker.report(adItem, "EVENT_START_DP");
            // 链接为空时抛出的异常也会走到下面的落地页兜底
            if (deepLinkUrl != null || !deepLinkUrl.equals("")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(deepLinkUrl));
                // NEW_TASK lets the target app start in its own task instead of being stacked on
                // this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                EventTracker.report(adItem, "EVENT_PAGE_OPEN");
            }
        }catch (Throwable t){
            t.printStackTrace();
            // new Handler() binds to the calling thread's Looper, so open must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, SjmDspPageActivity.class);
                    intent.addCategory("sjmDsp__PageCategory");
                    // AdItem is Serializable, which is what lets the whole ad ride in the Intent.
                    intent.putExtra("adData", adItem);
                    activity.startActivity(intent);
                }
            }, 500);
        }
    }

    @Override
    public void open(final Activity activity) {
        // deepLinkParam is filled only from "dpk" in the flat ad format; ads parsed from the full
        // API format leave it null.
        String deepLinkUrl = adItem.deepLinkParam;
        openDeepLink(activity, deepLinkUrl);
    }

    @Override
    public String getLabel() {
        // Same "view details" label used by the other detail actions.
        return "查看详情";
    }

}
