/*
 * Shows a native ad inside an SjmCommonDialog, acting as an interstitial. The constructor sets up
 * the loader with oaid, debug_mode and bid_floor, loadAd() starts a request, and k() only stores
 * the ad and reports it loaded. showAd() fills the native layout from adInfo and opens the dialog
 * once the main image has loaded. When the image URL is empty or the image fails, an error is
 * reported and no dialog is shown. The dialog field is shared by the image callback that creates
 * it and the close button that cancels it.
 */
package com.torrino.sjmsdk.adapter.banner;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.base.InterstitialAdapterBase;
import com.torrino.sjmsdk.core.DeviceId.SjmDeviceId;
import com.torrino.sjmsdk.utils.SjmCommonDialog;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import java.io.FileNotFoundException;

public class NativeInterstitialAdapter extends InterstitialAdapterBase implements e.d.a.n.b {
    /**
     * Inflated again on every renderNative call, then wrapped by the dialog once the image loads.
     */
    View adView;

    /**
     * Stays null until the image loads, and is set back to null when the ad is closed.
     */
    SjmCommonDialog dialog;

    e.d.a.g.a adInfo;

    private e.d.a.b adLoader;

    public NativeInterstitialAdapter(Activity activity, String adPlaceId, SjmInterstitialAdListener listener) {
        super(activity, adPlaceId, listener);
        if (adLoader == null) {
            adLoader = new e.d.a.b(getActivity(), adPlaceId, this);
        }
        adLoader.b("oaid", SjmDeviceId.getDeviceId(getActivity()));
        adLoader.b("debug_mode", true);
        adLoader.b("bid_floor", 0.01);
    }

    @Override
    public void renderNative(Activity activity) {
        Log.d("test", "onShowAd");

        LayoutInflater inflater = LayoutInflater.from(activity);
        adView = inflater.inflate(R.layout.sjm_bd_feed_native_ad, null, false);

        TextView title = adView.findViewById(R.id.sjm_native_title);
        TextView text = adView.findViewById(R.id.sjm_native_text);
        ImageView logo = adView.findViewById(R.id.sjm_native_baidulogo);
        final ImageView imageView = adView.findViewById(R.id.sjm_native_main_image);

        ImageButton closeBtn = adView.findViewById(R.id.sjm_button_close);

        FrameLayout wholeBtn = adView.findViewById(R.id.sjm_bd_fl);
        // The button sits inside adView, which is visible only in the dialog, so the dialog exists
        // when this runs; it is cancelled and cleared before the dismissal is reported.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                dialog = null;

                onAdDismiss();
            }
        });

        title.setText(adInfo.i());
        text.setText(adInfo.f());


        if (TextUtils.isEmpty(adInfo.g())) {
            this.onSjmAdError(new SjmAdError(10500, "广告素材为空"));
        } else {
            Log.d("test", "nativeExpressAD.getImageUrl()=" + (adInfo.g()) + ",,adInfo.getTitle()=" + (adInfo.i()));
            // Success opens the dialog, a cancel ends quietly, and an error or a bare finish
            // reports 10501.
            x.image().bind(imageView, adInfo.g(), new Callback.CommonCallback<Drawable>() {
                // xUtils ends a missing image with onFinished alone: that is a failed load too.
                private boolean answered;

                @Override
                public void onCancelled(Callback.CancelledException c) {
                    answered = true;
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    answered = true;
                    onSjmAdError(new SjmAdError(10501, "素材加载失败"));
                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after the other callbacks, so answered tells a real
                    // outcome from a bare finish; the bare case goes through onError to reuse its
                    // report.
                    if (!answered) {
                        onError(new FileNotFoundException(adInfo.g()), false);
                    }
                }

                @Override
                public void onSuccess(Drawable o) {
                    answered = true;
                    onImageLoaded(o);
                }

                // Opens the dialog around adView, whose image view xUtils has just filled, then
                // passes that image view to adInfo.r and reports the show.
                public void onImageLoaded(Drawable drawable) {
                    dialog = new SjmCommonDialog(getActivity(), adView);
                    dialog.show();

                    adInfo.r(imageView);
                    onSjmAdShow();
                }
            });

            // Registered only when an image URL exists. A tap reports the click, then hands the
            // tapped view to adInfo.q and calls adInfo.s.
            wholeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSjmAdClicked();

                    adInfo.q(view);
                    adInfo.s();
                }
            });
        }
    }

    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            sharing = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }

        try {
            price = config.optInt("price", 400);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getRealPrice() {
        try {
            if (adInfo != null) {
                Log.d("test", "adInfo.getRealEcpm()=" + (adInfo.h() * 100.0));
                price = (int) (adInfo.h() * 100.0);
            }
        } catch (Throwable e) {
            Log.d("test", "adInfo.getRealEcpm().e=" + (e.getMessage()));
        }
        return price;
    }

    @Override
    public void showAd() {
        if (adLoader != null) {
            renderNative(getActivity());
        } else {
            onShowFailed();
        }
    }

    @Override
    public int getSharedPrice() {
        try {
            if (adInfo != null) {
                Log.d("test", "adInfo.geteCPM()=" + (adInfo.h() * 100.0));
                price = (int) (adInfo.h() * 100.0);
            }
        } catch (Throwable e) {
        }
        return (int) (price * sharing);
    }

    @Override
    public void loadAd() {
        adLoader.a();
    }

    @Override
    public void o(com.shu.priory.config.a error) {
        this.onSjmAdError(new SjmAdError(error.a(), error.b()));
    }

    @Override
    public void notifyBidLoss(int type, int price, String winner) {
        if (adInfo != null) {
            adInfo.o(type == 0 ? 105 : 101, type == 0 ? "no data" : price + "");
        }
    }


    @Override
    public void n() {

    }

    @Override
    public void k(Object nativeData) {
        handleAdLoaded((e.d.a.g.a) nativeData);
    }

    /**
     * Unlike the banner flow, nothing is rendered here; display waits for a later showAd() call.
     */
    public void handleAdLoaded(e.d.a.g.a ad) {
        adInfo = ad;
        onSjmAdLoaded();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }


    @Override
    public void notifyBidWin() {
        if (adInfo != null) {
            adInfo.p();
        }
    }
}
