/*
 * Opens the in-app landing page SjmDspPageActivity for an ad after a 500 ms delay. The AdItem is
 * passed whole as the Serializable "adData" extra.
 */
package com.torrino.sjmdsp.action.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.core.action.ClickAction;
import com.torrino.sjmdsp.model.AdItem;

/**
 * 跳转内嵌落地页
 */
public class DetailPageAction extends ClickAction {

    public DetailPageAction(AdItem adItem) {
        super(adItem);
    }

    @Override
    public void open(final Activity activity) {
        // The Handler binds to the caller's Looper, so open must be called on a thread that has
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, SjmDspPageActivity.class);
                intent.addCategory("sjmDsp__PageCategory");
                // The landing activity receives the AdItem under the "adData" key, the same key
                // the deep-link fallback uses.
                intent.putExtra("adData", adItem);
                activity.startActivity(intent);
            }
        }, 500);
    }

    @Override
    public String getLabel() {
        return "查看详情";
    }

}
