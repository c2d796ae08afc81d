// Stand-in for the H5 content network, which the project doesn't hold (an ad network is not
// rebuilt). Built, it opens its page for the user on the main looper: an empty ad id has no page,
// so the user leaves at once; any other opens the page, charges the user the entry price if the
// user's points cover it, finishes its task, rewards the user and exits.
package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torrino.sjmsdk.SjmH5ContentListener;
import com.torrino.sjmsdk.SjmUser;

public class SjmH5Ad {
    public static final int ENTRY_PRICE = 100;
    public static final int TASK_POINTS = 10;

    public SjmH5Ad(Activity activity, final SjmUser user, final SjmH5ContentListener listener, final String adId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onGameExit(user);
                    return;
                }
                listener.onSjmAdLoaded(adId);
                listener.onSjmAdTradeId(adId + "-" + user.userID);
                listener.onSjmUserBehavior("enter " + user.userName + " " + user.deviceId);
                if (user.userIntegral < ENTRY_PRICE) {
                    listener.onIntegralNotEnough(user, ENTRY_PRICE);
                    listener.onGameExit(user);
                    return;
                }
                user.userIntegral -= ENTRY_PRICE;
                listener.onIntegralExpend(user, ENTRY_PRICE);
                listener.onFinishTasks(user, TASK_POINTS);
                listener.onSjmAdReward(user.userID);
                listener.onSjmAdReward(user, 1);
                listener.onGameExit(user);
            }
        });
    }
}
