/*
 * Adapts an ad loader to the banner base class. The constructors create the loader and set its
 * oaid, debug_mode and bid_floor parameters, and loadAd() clears the container and starts a
 * request. Results return through k() with the ad or o() with an error. handleAdLoaded keeps the
 * ad in adInfo, which rendering, clicks, pricing and bid reporting all read. The ad shows at once
 * unless isFetchAdOnly is set, in which case a later showAd() call displays it.
 */
package com.torrino.sjmsdk.adapter.banner;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;
import com.torrino.sjmsdk.base.BannerAdapterBase;
import com.torrino.sjmsdk.core.DeviceId.SjmDeviceId;

import org.json.JSONObject;

import org.xutils.x;

public class ExpressBannerAdapter extends BannerAdapterBase implements e.d.a.n.b {

    ImageView posterView;
    ImageView closeView;
    SjmNativeAdContainer adContainer;

    /**
     * Set only by handleAdLoaded. renderExpress and the poster click read it without a null check,
     * so they need a successful load first; the price and bid methods skip it while it is null.
     */
    e.d.a.g.a adInfo;

    private e.d.a.b adLoader;

    public ExpressBannerAdapter(Activity activity, String adPlaceId, SjmBannerAdListener listener, ViewGroup container) {
        super(activity, adPlaceId, listener, container);
        // The loader gets this adapter as its listener argument, so its callbacks arrive in k(),
        // o() and n() below.
        if (adLoader == null) {
            adLoader = new e.d.a.b(getActivity(), adPlaceId, this);
        }
        adLoader.b("oaid", SjmDeviceId.getDeviceId(getActivity()));
        adLoader.b("debug_mode", true);
        adLoader.b("bid_floor", 0.01);
    }

    public ExpressBannerAdapter(Activity activity, String adPlaceId, SjmBannerAdListener listener) {
        super(activity, adPlaceId, listener);
        if (adLoader == null) {
            adLoader = new e.d.a.b(getActivity(), adPlaceId, this);
        }
        adLoader.b("oaid", SjmDeviceId.getDeviceId(getActivity()));
        adLoader.b("debug_mode", true);
        adLoader.b("bid_floor", 0.01);
    }

    /**
     * Builds the view fresh on every call. It inflates the layout without a parent, binds the
     * poster image from adInfo.g() through xUtils, replaces whatever the container held, then
     * passes the poster to adInfo.r and reports the show. The three view fields are reassigned
     * here, and hideAd relies on them.
     */
    private void renderExpress(ViewGroup container) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View expressView = inflater.inflate(R.layout.sjm_express_view, null);

        adContainer = expressView.findViewById(R.id.sjm_nativeAdContainer);
        posterView = expressView.findViewById(R.id.sjm_img_poster);
        closeView = expressView.findViewById(R.id.sjm_close_iv);

        adContainer.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);

        // A poster tap reports the click to the SDK listener first, then hands the tapped view to
        // adInfo.q and calls adInfo.s.
        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSjmAdClicked();
                adInfo.q(view);
                adInfo.s();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAd();
            }
        });

        x.image().bind(posterView, adInfo.g());

        container.removeAllViews();
        container.addView(expressView);

        adInfo.r(posterView);

        onSjmAdShow();
    }

    /**
     * Reached only from the close button, so the view fields are already set by renderExpress; the
     * closed event is reported after the container is emptied.
     */
    private void hideAd() {
        adContainer.setVisibility(View.GONE);
        posterView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        onSjmAdClosed();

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
        renderExpress(container);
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
    public void loadAd(ViewGroup container) {
        super.loadAd(container);
    }

    /**
     * Runs before each request so an earlier ad view does not stay in the container; it does
     * nothing when either the container or the loader is missing.
     */
    private void clearContainer() {
        if (container != null) {
            if (adLoader != null) {
                container.removeAllViews();
            }
        }
    }

    @Override
    public void handleAction(int action) {
        super.handleAction(action);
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
    public void k(Object ad) {
        handleAdLoaded((e.d.a.g.a) ad);
    }

    /**
     * Stores the ad before reporting the load, so code reacting to onSjmAdLoaded already sees
     * adInfo.
     */
    public void handleAdLoaded(e.d.a.g.a ad) {
        adInfo = ad;
        onSjmAdLoaded();
        if (!isFetchAdOnly) {
            showAd();
        }
    }

    @Override
    public void notifyBidWin() {
        if (adInfo != null) {
            adInfo.p();
        }
    }

    @Override
    public void loadAd() {
        super.loadAd();
        clearContainer();
        adLoader.a();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
