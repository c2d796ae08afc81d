// Stand-in for the native ad network's ad: its texts, image, price, and the reports the network
// takes back (impression, click, bid result), each written as a log line.
package e.d.a.g;

import android.util.Log;
import android.view.View;

public class a {
    public static final String TAG = "NativeAdNetwork";

    private final String adId;
    private final String title;
    private final String text;
    private final String imageUrl;
    private final double ecpm;

    public a(String adId, String title, String text, String imageUrl, double ecpm) {
        this.adId = adId;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.ecpm = ecpm;
    }

    /** The text. */
    public String f() {
        return text;
    }

    /** The image URL or file path. */
    public String g() {
        return imageUrl;
    }

    /** The price (eCPM, in yuan). */
    public double h() {
        return ecpm;
    }

    /** The title. */
    public String i() {
        return title;
    }

    /** Bid lost, with a reason code and text. */
    public void o(int code, String reason) {
        Log.i(TAG, "bid loss ad=" + adId + " code=" + code + " reason=" + reason);
    }

    /** Bid won. */
    public void p() {
        Log.i(TAG, "bid win ad=" + adId);
    }

    /** The view the user clicked. */
    public void q(View view) {
        Log.i(TAG, "click view ad=" + adId + " view=" + view.getId());
    }

    /** Impression on the given view. */
    public void r(View view) {
        Log.i(TAG, "impression ad=" + adId + " view=" + view.getId());
    }

    /** Click. */
    public void s() {
        Log.i(TAG, "click ad=" + adId);
    }
}
