/*
 * Loads and shows an open-screen ad through the ByteDance ad SDK, using the adNative of a
 * TTAdManagerHolder. Both loadAd overloads build a screen-sized AdSlot with a mediation request
 * and pass this adapter as the load listener. After a successful render the ad is stored and this
 * adapter becomes its show listener. Its view goes into the container at once, unless
 * isFetchAdOnly is set, in which case showAd attaches it later. Show, click and close events are
 * forwarded to the base class, and prices come only from config.
 */
package com.torrino.sjmsdk.adapter.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.base.SplashAdapterBase;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲开屏广告
 */
public class CsjSplashAdapter extends SplashAdapterBase implements
        CSJSplashAd.SplashAdListener,
        TTAdNative.CSJSplashAdListener {

    /**
     * Its adNative field issues the splash request.
     */
    private com.torrino.sjmsdk.adSdk.ttt.TTAdManagerHolder ttAdManager;

    private CSJSplashAd splashAd;

    public CsjSplashAdapter(Activity activity,
                            SjmSplashAdListener listener,
                            String posId,
                            final int fetchDelay) {
        super(activity, listener, posId, fetchDelay);
        ttAdManager = com.torrino.sjmsdk.adSdk.ttt.TTAdManagerHolder.getInstance(activity);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        requestSplashAd();
    }

    @Override
    public void loadAd(ViewGroup container) {
        super.loadAd(container);
        requestSplashAd();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        super.showAd(viewGroup);
        if (isFetchAdOnly) {
            showSplashView();
        }
    }

    /**
     * Requests an image the size of the full screen as DisplayUtils reports it. The SDK takes the
     * timeout in milliseconds, so timeout is multiplied by 1000: a configured 5 becomes 5000. The
     * request is still sent when getAppId finds nothing and returns an empty string.
     */
    private void requestSplashAd() {
        int width = com.torrino.sjmsdk.utils.DisplayUtils.getScreenWidth(getActivity());
        int height = com.torrino.sjmsdk.utils.DisplayUtils.getScreenHeight(getActivity());

        String appId = getAppId();

        MediationSplashRequestInfo splashRequestInfo = new MediationSplashRequestInfo("pangle", codeId, appId, "") {

        };


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(width, height)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMediationSplashRequestInfo(splashRequestInfo).build())
                .build();

        ttAdManager.adNative.loadSplashAd(adSlot, this, timeout * 1000);
    }

    /**
     * Needs splashAd from onSplashRenderSuccess. It replaces the container's children only when
     * the SDK returned a view, a container exists and the activity is not finishing; otherwise it
     * does nothing.
     */
    private void showSplashView() {
        View view = splashAd.getSplashView();
        Log.d("test", "this.isFetchAdOnly=" + this.isFetchAdOnly + ",," + (container != null) + ",,dd=" + getActivity().isFinishing());
        if (view != null && container != null && !getActivity().isFinishing()) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void onSplashLoadSuccess() {
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        //广告加载失败时调用
        super.onAdError(new SjmAdError(csjAdError.getCode(), csjAdError.getMsg()));
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        // 获取SplashView
        this.splashAd = splashAd;
        this.splashAd.setSplashAdListener(this);
        if (this.splashAd == null) {
            super.onAdError(new SjmAdError(99879, "没有拉取到广告"));
            return;
        } else {
            super.onAdLoaded();
        }
        if (!isFetchAdOnly) {
            showSplashView();
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
        super.onAdError(new SjmAdError(csjAdError.getCode(), csjAdError.getMsg()));
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        //开屏即将展示
        super.onAdShow();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        //开屏点击时调用
        super.onAdClicked();
    }

    @Override
    public void notifyBidLoss(int type, int price, String winner) {
        if (splashAd != null) {
        }
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        //开屏广告关闭时调用
        if (closeType == 2) {
            super.onAdTimeOver();
        } else if (closeType == 1) {
            super.onAdDismissed();
        } else if (closeType == 3) {
            super.onAdDismissed();
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Scans every platform entry and takes appId from those whose platform is "csjbd", so with
     * several matches the last one wins. Entries that throw are logged and skipped, and the result
     * is an empty string when the list is null or nothing matches.
     */
    private String getAppId() {
        JSONArray array = SjmSdkConfig.instance().getPlatforms();
        if (array == null) {
            return "";
        }
        String appId = "";
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject config = array.getJSONObject(i);
                if ("csjbd".equals(config.getString("platform"))) {
                    if (config.toString().contains("appId")) {
                        appId = config.getString("appId");
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            sharing = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }

        try {
            price = config.optInt("price", 200);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public int getSharedPrice() {
        return (int) (price * sharing);
    }
}
