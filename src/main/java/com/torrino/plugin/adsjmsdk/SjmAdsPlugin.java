/*
 * Bridges a Flutter app's Dart code to an Android ad SDK. Dart calls named methods on
 * "flutter_adsjm_plugin/method", and onMethodCall starts one ad request and replies at once with
 * the method name. Each ad kind's listener turns SDK callbacks into maps with an "event" key and
 * an "id", and pushes them to the EventSink Dart opened on that kind's event channel. Setup must
 * run in order: onAttachedToEngine stores the binding, then onAttachedToActivity or reattach calls
 * attachToEngine to build the channels and view factories. Splash and video-content ads run as
 * separate activities, and the splash sink reaches its activity through a static field.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.torrino.sjmsdk.SjmH5ContentListener;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAd;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.ad.SjmH5Ad;
import com.torrino.sjmsdk.ad.SjmInterstitialAd;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.ad.SjmRewardVideoAd;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.ad.SjmVoliceAd;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.torrino.sjmsdk.core.DeviceId.SjmDeviceId;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.HashMap;
import java.util.Map;

/** flutter_adsjm_plugin plugin. */
public class SjmAdsPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Set by attachToEngine and nulled on both detach paths. init and every ad constructor read
     * it, so method calls need an attached activity.
     */
    private Activity activity;

    /**
     * Stored in onAttachedToEngine and read by onAttachedToActivity and
     * onReattachedToActivityForConfigChanges, so the engine attach must come before any activity
     * attach.
     */
    private FlutterPlugin.FlutterPluginBinding pluginBinding;

    /**
     * Shared by the view factories and registerEventChannels; both read it after attachToEngine
     * assigns it.
     */
    private BinaryMessenger messenger;

    /// MethodChannel方法事件通道
    private MethodChannel channel;
    /**
     * Kept in a field so onSjmAdLoaded can call showAd on the same instance that loaded.
     */
    SjmFullScreenVideoAd fullScreenVideoAd = null;
    /**
     * Set true when showFullVideoAd starts a request. The loaded, closed and error callbacks set
     * it back to false.
     */
    boolean fullVideoLoading = false;
    /**
     * Kept so onSjmAdLoaded can call showAD on the instance that finished loading.
     */
    SjmRewardVideoAd rewardVideoAd = null;
    /**
     * Guard for showRewardVideoAd. The loaded, close, error and show-error callbacks clear it.
     */
    boolean rewardVideoLoading = false;
    /**
     * Has no loading guard, so each loadInterstitialAd call replaces it with a new instance.
     */
    SjmInterstitialAd interstitialAd = null;
    /**
     * Replaced on each loadVoliceAd call; its onSjmAdLoad callback reads it to show the ad.
     */
    SjmVoliceAd voliceAd = null;

    /**
     * Passes the application context, not the activity, together with the appId from Dart's "init"
     * call.
     */
    private void init(String appId) {
        SjmSdk.init(activity.getApplicationContext(), appId);
    }

    /**
     * Runs on every activity attach and reattach. Each run builds a new method channel and event
     * channels, and registers view factories bound to the current activity.
     */
    private void attachToEngine(Context context, Activity activity,
                                BinaryMessenger binaryMessenger, PlatformViewRegistry platformViewRegistry) {
        this.activity = activity;
        Log.d("test", "onListen===onAttachedToEngine222");
        // Must be assigned before the factories and registerEventChannels below read it.
        messenger = binaryMessenger;

        // The channel name must match the one the Dart side uses. This instance answers every call
        // through onMethodCall.
        channel = new MethodChannel(binaryMessenger, "flutter_adsjm_plugin/method");
        channel.setMethodCallHandler(this);
        platformViewRegistry.registerViewFactory("flutter_adsjm_plugin/splash", new SplashViewFactory(messenger, activity));
        // The "splash" and "ADView" view types share SplashViewFactory, so both names build the
        // same kind of view.
        platformViewRegistry.registerViewFactory("flutter_adsjm_plugin/ADView", new SplashViewFactory(messenger, activity));
        platformViewRegistry.registerViewFactory("flutter_adsjm_plugin/banner", new BannerViewFactory(messenger, activity));
        platformViewRegistry.registerViewFactory("flutter_adsjm_plugin/native_express",
                new NativeExpressViewFactory(messenger, activity));
        platformViewRegistry.registerViewFactory("flutter_adsjm_plugin/contentlist",
                new ContentListViewFactory(messenger, activity));
        platformViewRegistry.registerViewFactory("flutter_adsjm_plugin/content_novel",
                new NovelContentViewFactory(messenger, activity));
        // Runs last because the stream handlers use messenger, which is set above.
        registerEventChannels();

    }

    /**
     * Sets the guard, builds the ad with a listener that forwards each callback to fullVideoSink,
     * then calls loadAd. The ad is shown from onSjmAdLoaded, not here.
     */
    private void showFullVideoAd(String adId, String channelId) {

        Log.e("adsjmsdkPlugin", "onSjmAdLoaded.isLoad=" + this.fullVideoLoading);
        // A second request is dropped while fullVideoLoading is true.
        if (this.fullVideoLoading) {
            return;
        }
        this.fullVideoLoading = true;
        Log.e("adsjmsdkPlugin", "onMethodCall: call.loadReward==");
        releaseAds();
        // The listener reads fullVideoSink when each callback fires, not when it is built. A sink
        // Dart opens after loading starts still gets the later events.
        fullScreenVideoAd = new SjmFullScreenVideoAd(activity, adId, new SjmFullScreenVideoAdListener() {

            @Override
            public void onSjmAdClicked() {
                // Every event map carries "event" and "id"; for full-screen video the id is always
                // empty.
                Map data = new HashMap();
                data.put("event", "onSjmAdClicked");
                data.put("id", "");
                // With no Dart listener the event is dropped. Any state change made earlier in the
                // callback still happens.
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(data);
            }

            @Override
            public void onSjmAdClosed() {
                // Clearing the guard on close lets the next showFullVideoAd call start a request.
                fullVideoLoading = false;
                Map data = new HashMap();
                data.put("event", "onSjmAdClosed");
                data.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(data);
                // Close and error are the two callbacks that end the stream for this ad kind.
                fullVideoSink.endOfStream();
            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                fullVideoLoading = false;
                clearPendingAd();
                // The SDK's error message is shown to the user as a toast as well as sent to Dart.
                Toast.makeText(activity, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                Log.d("main", "SjmAdError=" + error.getErrorCode() + ",,msg==" + error.getErrorMsg());
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdError");
                // Error events add "code" and "message" to the usual two keys.
                data.put("code", error.getErrorCode());
                data.put("message", error.getErrorMsg());
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(data);
                fullVideoSink.endOfStream();
            }

            @Override
            public void onSjmAdLoaded() {
                Log.e("adsjmsdkPlugin", "onSjmAdLoaded");
                // The guard is cleared and the ad shown as soon as it loads, so Dart never chooses
                // when to show it.
                fullVideoLoading = false;
                clearPendingAd();
                fullScreenVideoAd.showAd();
                Map data = new HashMap();
                data.put("event", "onSjmAdLoaded");
                data.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(data);
            }

            @Override
            public void onSjmAdShow() {
                Map data = new HashMap();
                data.put("event", "onSjmAdShow");
                data.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(data);
            }

            @Override
            public void onSjmAdVideoCached() {
                Map data = new HashMap();
                data.put("event", "onSjmAdVideoCached");
                data.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(data);
            }

            @Override
            public void onSjmAdVideoComplete() {
                Map data = new HashMap();
                data.put("event", "onSjmAdVideoComplete");
                data.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(data);
            }
        });
        // Only starts the request. Its outcome reaches Dart through the listener's events.
        fullScreenVideoAd.loadAd();
    }

    /**
     * Builds a user from Dart's id, name and head values, a fixed 1000 and the device id, then
     * creates the H5 ad with a listener that forwards to h5ContentSink. The ad object is kept only
     * in a local variable.
     */
    private void loadH5ContentAd(String adId, String userid, String username, String userhead, String channelId) {

        SjmUser user = new SjmUser(userid, username, userhead, 1000,
                SjmDeviceId.getDeviceId(activity));
        SjmH5Ad ad = new SjmH5Ad(activity, user, new SjmH5ContentListener() {
            @Override
            public void onFinishTasks(SjmUser user, int integral) {
                // The user and integral arguments are not forwarded; Dart receives only the event
                // name and an empty id.
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onFinishTasks");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
            }

            @Override
            public void onGameExit(SjmUser user) {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onGameExit");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
                // onGameExit is the only H5 callback that ends the event stream.
                h5ContentSink.endOfStream();
            }

            @Override
            public void onIntegralExpend(SjmUser user, int integral) {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onIntegralExpend");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
            }

            @Override
            public void onIntegralNotEnough(SjmUser user, int integral) {
                Map data = new HashMap();
                data.put("event", "onIntegralNotEnough");
                data.put("id", "");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
            }

            @Override
            public void onSjmAdClick() {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdClick");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
            }

            @Override
            public void onSjmAdLoaded(String id) {
                Map data = new HashMap();
                data.put("event", "onSjmAdLoaded");
                data.put("id", "");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
            }

            @Override
            public void onSjmAdReward(SjmUser user, int ruleId) {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdRewardFinish");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
            }

            @Override
            public void onSjmAdTradeId(String tradeId) {
                Map data = new HashMap();
                // The trade id travels in the "id" key.
                data.put("id", tradeId);
                data.put("event", "onSjmAdTradeId");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
            }

            @Override
            public void onSjmUserBehavior(String behavior) {
                Map data = new HashMap();
                // The behavior string travels in the "id" key.
                data.put("id", behavior);
                data.put("event", "onSjmUserBehavior");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
            }

            @Override
            public void onSjmAdReward(String userId) {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdReward");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(data);
            }
        }, adId);
    }

    /**
     * Builds the interstitial with a listener that forwards to interstitialSink, then loads it.
     * Unlike the video ads there is no in-progress guard, so two quick calls start two requests.
     */
    private void loadInterstitialAd(String adId, String channelId) {
        releaseAds();
        interstitialAd = new SjmInterstitialAd(activity, adId, new SjmInterstitialAdListener() {
            @Override
            public void onSjmAdClicked() {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdClicked");
                if (interstitialSink == null) {
                    return;
                }
                interstitialSink.success(data);
            }

            @Override
            public void onSjmAdClosed() {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdClosed");
                if (interstitialSink == null) {
                    return;
                }
                interstitialSink.success(data);
                // Close and error end the interstitial stream.
                interstitialSink.endOfStream();
            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                clearPendingAd();
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdError");
                data.put("code", error.getErrorCode());
                data.put("message", error.getErrorMsg());
                if (interstitialSink == null) {
                    return;
                }
                interstitialSink.success(data);
                interstitialSink.endOfStream();
            }

            @Override
            public void onSjmAdLoaded() {
                clearPendingAd();
                // Shown right after loading, as with the video ads.
                interstitialAd.showAd();
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdLoaded");
                if (interstitialSink == null) {
                    return;
                }
                interstitialSink.success(data);
            }

            @Override
            public void onSjmAdShow() {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdShow");
                if (interstitialSink == null) {
                    return;
                }
                interstitialSink.success(data);
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Same flow as showFullVideoAd, with the reward guard and rewardVideoSink. It also sets the
     * user id on the ad before loading.
     */
    private void showRewardVideoAd(String adId, String channelId, String userId) {
        Log.d("test", "onSjmloadReward.channelid=" + channelId);

        Log.e("adsjmsdkPlugin", "onSjmAdLoaded.isLoad=" + this.rewardVideoLoading);
        // A second request is dropped while rewardVideoLoading is true.
        if (this.rewardVideoLoading) {
            return;
        }
        this.rewardVideoLoading = true;

        Log.e("adsjmsdkPlugin", "onMethodCall: call.loadReward==");
        releaseAds();
        rewardVideoAd = new SjmRewardVideoAd(activity, adId, new SjmRewardVideoAdListener() {

            @Override
            public void onSjmAdClick() {
                Map data = new HashMap();
                // The SDK's onSjmAdClick and onSjmAdClose are sent as "onSjmAdClicked" and
                // "onSjmAdClosed", the names the full-screen and interstitial streams use.
                data.put("event", "onSjmAdClicked");
                data.put("id", "");
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
            }

            @Override
            public void onSjmAdClose() {
                // Clearing the guard on close lets the next showRewardVideoAd start.
                rewardVideoLoading = false;
                Map data = new HashMap();
                data.put("event", "onSjmAdClosed");
                data.put("id", "");
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
                rewardVideoSink.endOfStream();
            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                rewardVideoLoading = false;
                clearPendingAd();
                Toast.makeText(activity, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                Log.d("main", "SjmAdError=" + error.getErrorCode() + ",,msg==" + error.getErrorMsg());
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdError");
                data.put("code", error.getErrorCode());
                data.put("message", error.getErrorMsg());
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
                rewardVideoSink.endOfStream();
            }

            @Override
            public void onSjmAdExpose() {
            }

            @Override
            public void onSjmAdLoaded(String id) {
                Log.e("adsjmsdkPlugin", "onSjmAdLoaded");
                // The guard is cleared before showAD. The load id reaches Dart in "id".
                rewardVideoLoading = false;
                clearPendingAd();
                rewardVideoAd.showAD();
                Map data = new HashMap();
                data.put("id", id);
                data.put("event", "onSjmAdLoaded");
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
            }

            @Override
            public void onSjmAdReward(String userId, String key) {
                Map data = new HashMap();
                // The reward event carries the user id in "id" and the SDK key in "key".
                data.put("id", userId);
                data.put("key", key);
                data.put("event", "onSjmAdReward");
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
            }

            @Override
            public void onSjmAdShow() {
                Map data = new HashMap();
                data.put("event", "onSjmAdShow");
                data.put("id", "");
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
            }

            @Override
            public void onSjmAdShowError(SjmAdError error) {
                // A show failure is sent to Dart as "onSjmAdError" and ends the stream, but shows
                // no toast.
                rewardVideoLoading = false;
                clearPendingAd();
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdError");
                data.put("code", error.getErrorCode());
                data.put("message", error.getErrorMsg());
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
                rewardVideoSink.endOfStream();
            }

            @Override
            public void onSjmAdTradeId(String tradeId, String multipleReward, boolean checkStatus) {
                Log.d("test", "onSjmAdTradeId.s=" + tradeId);
                Map data = new HashMap();
                data.put("id", tradeId);
                data.put("key", multipleReward);
                data.put("event", "onSjmAdTradeId");
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
            }

            @Override
            public void onSjmAdVideoCached() {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdVideoCached");
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
            }

            @Override
            public void onSjmAdVideoComplete() {
                Map data = new HashMap();
                data.put("event", "onSjmAdVideoComplete");
                data.put("id", "");
                if (rewardVideoSink == null) {
                    return;
                }
                rewardVideoSink.success(data);
            }
        });
        // Dart's userId arrives with "" appended, so a missing argument reaches the ad as the text
        // "null".
        rewardVideoAd.setUserId(userId);
        rewardVideoAd.loadAd();
    }

    /**
     * Builds the voice ad with a listener that forwards to voliceSink. It applies the optional
     * user id and reward name, then loads; the ad is shown from onSjmAdLoad.
     */
    private void loadVoliceAd(String adId, String userId, String rewardName) {
        voliceAd = new SjmVoliceAd(activity, new SjmVoliceAdListener() {
            @Override
            public void onSjmAdClose() {
                Map data = new HashMap();
                data.put("id", "");
                // This stream sends "onSjmAdClose", not "onSjmAdClosed", and does not end on
                // close. Only the error callback ends it.
                data.put("event", "onSjmAdClose");
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(data);
            }

            @Override
            public void onSjmAdError(SjmAdError error) {
                clearPendingAd();
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdError");
                data.put("code", error.getErrorCode());
                data.put("message", error.getErrorMsg());
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(data);
                voliceSink.endOfStream();
            }

            @Override
            public void onSjmAdLoad() {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdLoad");
                // The ad is shown whether or not Dart listens on the voice event channel.
                voliceAd.showVoliceAd();
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(data);
            }

            @Override
            public void onSjmAdShow() {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmAdShow");
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(data);
            }

            @Override
            public void onSjmAdSuccess(int reward, int stepNum, boolean isMultipleReward) {
                Map data = new HashMap();
                data.put("id", "");
                // Success events add "reward", "stepNum" and "isMultipleReward" to the map.
                data.put("reward", reward);
                data.put("stepNum", stepNum);
                data.put("isMultipleReward", isMultipleReward);
                data.put("event", "onSjmAdSuccess");
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(data);
            }

            @Override
            public void onSjmVoiceComplete() {
                Map data = new HashMap();
                data.put("id", "");
                data.put("event", "onSjmVoiceComplete");
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(data);
            }

            @Override
            public float onGetRewardInfo(int value, int stepNum) {
                // Returns the same 0.05f for any value and stepNum.
                return 0.05f;
            }
        }, adId);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the SDK's own
        // setting in place.
        if (!TextUtils.isEmpty(userId)) {
            voliceAd.setUserId(userId);
        }
        if (!TextUtils.isEmpty(rewardName)) {
            voliceAd.setRewardName(rewardName);
        }

        voliceAd.loadVoliceAd();
    }

    /**
     * Null until Dart listens on the reward video channel; events sent before then are dropped.
     */
    EventChannel.EventSink rewardVideoSink;

    /**
     * Registers seven event channels. Each onListen only stores the sink in its field, and
     * onCancel leaves the field unchanged. A new listen replaces the stored sink.
     */
    private void registerEventChannels() {
        EventChannel eventChannel_rewardVideo = new EventChannel(messenger, "flutter_adsjm_plugin/event_rewardVideo");
        eventChannel_rewardVideo.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onListen(Object arguments, EventChannel.EventSink events) {
                rewardVideoSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        // The channel name is spelled "interstital" and must match the Dart side exactly.
        EventChannel eventChannel_interstital = new EventChannel(messenger, "flutter_adsjm_plugin/event_interstital");
        eventChannel_interstital.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onListen(Object arguments, EventChannel.EventSink events) {
                interstitialSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        EventChannel eventChannel_fullVideo = new EventChannel(messenger, "flutter_adsjm_plugin/event_fullVideo");
        eventChannel_fullVideo.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onListen(Object arguments, EventChannel.EventSink events) {
                fullVideoSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        EventChannel eventChannel_content = new EventChannel(messenger, "flutter_adsjm_plugin/event_h5content");
        eventChannel_content.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onListen(Object arguments, EventChannel.EventSink events) {
                h5ContentSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        EventChannel eventChannel_volice = new EventChannel(messenger, "flutter_adsjm_plugin/event_volice");
        eventChannel_volice.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onListen(Object arguments, EventChannel.EventSink events) {
                voliceSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });

        EventChannel eventChannel_news = new EventChannel(messenger, "flutter_adsjm_plugin/event_news");
        eventChannel_news.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onListen(Object arguments, EventChannel.EventSink events) {
                newsSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });

        EventChannel eventChannel_splash = new EventChannel(messenger, "flutter_adsjm_plugin/event_splash");
        eventChannel_splash.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onListen(Object arguments, EventChannel.EventSink events) {
                Log.d("test", "setStreamHandler.eventSink_splash");
                splashSink = events;
                // The splash ad runs in its own activity, so the sink is handed over through
                // SjmSplashActivity's static field as soon as Dart listens.
                SjmSplashActivity.eventSink_splash = splashSink;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
    }

    /**
     * Each sink is written only by its channel's onListen and read by the matching ad listener
     * before every event.
     */
    EventChannel.EventSink interstitialSink;
    EventChannel.EventSink fullVideoSink;
    EventChannel.EventSink h5ContentSink;
    EventChannel.EventSink voliceSink;
    EventChannel.EventSink newsSink;
    EventChannel.EventSink splashSink;

    /**
     * Starts SjmSplashActivity with the ad id as "sjm_adId" and the delay as "time". The static
     * sink is set here as well as in onListen, so it holds the latest sink whichever happens
     * first.
     */
    private void showSplashAd(String adId, int time) {
        Intent intent = new Intent(activity, SjmSplashActivity.class);
        intent.putExtra("sjm_adId", adId);
        intent.putExtra("time", time);
        SjmSplashActivity.eventSink_splash = splashSink;
        // Logs true when Dart has not yet listened on the splash channel.
        Log.d("test", "setStreamHandler.eventSink_splash1=" + (SjmSplashActivity.eventSink_splash == null));
        activity.startActivity(intent);
    }

    /**
     * Opens ContentListActivity with the ad id under "sjm_adId". No event channel is tied to it.
     */
    private void loadVideoContentAd(String adId) {
        Intent intent = new Intent(activity, ContentListActivity.class);
        intent.putExtra("sjm_adId", adId);
        activity.startActivity(intent);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Relies on pluginBinding from onAttachedToEngine. The context argument is the application
        // context; the activity comes from this binding.
        attachToEngine(pluginBinding.getApplicationContext(), binding.getActivity(), pluginBinding.getBinaryMessenger(),
                pluginBinding.getPlatformViewRegistry());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Log.d("test", "onListen===onAttachedToEngine111");
        this.pluginBinding = flutterPluginBinding;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // After this, an activity attach would find pluginBinding null.
        this.pluginBinding = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Log.e("adsjmsdkPlugin", "onMethodCall: call.method==" + call.method);
        String adId = call.argument("adId");
        String channelId = "";
        String userId = "";
        String usernick = "";
        String userhead = "";

        switch (call.method) {
            case "init":
                String appId = call.argument("appId");
                init(appId);
                break;
            case "loadVoliceAd":
                // A missing argument stays null, so loadVoliceAd keeps the SDK default.
                userId = call.argument("userId");
                String rewardName = call.argument("rewardName");
                loadVoliceAd(adId, userId, rewardName);
                break;
            case "loadInterstitalAd":
                // Appending "" turns a missing "_channelId" into the text "null"; for example, a
                // missing value gives channelId = "null".
                channelId = call.argument("_channelId") + "";
                loadInterstitialAd(adId, channelId);
                break;
            case "showFullVideoAd":
                channelId = call.argument("_channelId") + "";
                showFullVideoAd(adId, channelId);
                break;
            case "showRewardVideoAd":
                channelId = call.argument("_channelId") + "";
                userId = call.argument("userId") + "";
                showRewardVideoAd(adId, channelId, userId);
                break;
            case "loadH5contentAd":
                // Each user field falls back to the text "null" when Dart omits it, because "" is
                // appended.
                userId = call.argument("userId") + "";
                usernick = call.argument("username") + "";
                userhead = call.argument("userhead") + "";
                channelId = call.argument("_channelId") + "";
                loadH5ContentAd(adId, userId, usernick, userhead, channelId);
                break;
            case "showSplashAd":
                // Unboxed into an int, so "fetchDelay" must be present as an integer. A missing
                // value throws a NullPointerException.
                int time = call.argument("fetchDelay");
                showSplashAd(adId, time);
                break;
            case "loadVideocontentAd":
                loadVideoContentAd(adId);
                break;
            default:
                // Returns early so success is not sent as a second reply to the same call.
                result.notImplemented();
                return;
        }
        // Runs after every known method; an unknown one has had its one reply, notImplemented.
        // Each ad call is answered as soon as its request starts, and the ad's real outcome
        // arrives later on that ad's event channel.
        result.success(call.method);

    }

    @Override
    public void onDetachedFromActivity() {
        // Only the activity is dropped. The channels stay registered, and ad calls made before the
        // next attach have no activity.
        this.activity = null;

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // The following reattach calls attachToEngine again, which creates new channels and
        // registers the view factories with the new activity.
        this.activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // Same wiring as onAttachedToActivity, using the binding stored at engine attach.
        attachToEngine(pluginBinding.getApplicationContext(), binding.getActivity(), pluginBinding.getBinaryMessenger(),
                pluginBinding.getPlatformViewRegistry());
    }

    // Currently a no-op hook called when an ad has loaded or failed.
    private void clearPendingAd() {
    }

    // Currently a no-op hook called before a new ad is requested.
    private void releaseAds() {
    }
}
