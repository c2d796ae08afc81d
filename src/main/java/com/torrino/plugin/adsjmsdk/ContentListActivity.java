/*
 * Shows a content list in a single-fragment activity. onCreate puts a ContentFragment into a frame
 * and hands it the intent's ad id with this activity as listener. Each page and video callback
 * then becomes a debug log line tagged ContentListActivity.
 */
package com.torrino.plugin.adsjmsdk;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsContentPage;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmContentAdListener;

/**
 * Shows the content list for the extra sjm_adId in a ContentFragment at R.id.main_frame.
 */
public class ContentListActivity extends FragmentActivity implements SjmContentAdListener {
    private static final String TAG = "ContentListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        // The fragment transaction finds its container through this id, so it is set before the
        // commit.
        frame.setId(R.id.main_frame);
        setContentView(frame);
        ContentFragment fragment = new ContentFragment();
        // commitNow attaches the fragment synchronously, because loadContent calls
        // requireContext(), which throws on a fragment that is not attached.
        getSupportFragmentManager().beginTransaction().add(R.id.main_frame, fragment).commitNow();
        // ContentFragment shows the page from both onCreateView and loadContent, so whichever of
        // them runs second puts the page's view into the frame.
        fragment.loadContent(getIntent().getStringExtra("sjm_adId"), this);
    }

    @Override
    public void onPageEnter(KsContentPage.ContentItem item) {
        Log.d(TAG, "onPageEnter " + item.id);
    }

    @Override
    public void onPageResume(KsContentPage.ContentItem item) {
        Log.d(TAG, "onPageResume " + item.id);
    }

    @Override
    public void onPagePause(KsContentPage.ContentItem item) {
        Log.d(TAG, "onPagePause " + item.id);
    }

    @Override
    public void onPageLeave(KsContentPage.ContentItem item) {
        Log.d(TAG, "onPageLeave " + item.id);
    }

    @Override
    public void onVideoPlayStart(KsContentPage.ContentItem item) {
        Log.d(TAG, "onVideoPlayStart " + item.id);
    }

    @Override
    public void onVideoPlayPaused(KsContentPage.ContentItem item) {
        Log.d(TAG, "onVideoPlayPaused " + item.id);
    }

    @Override
    public void onVideoPlayResume(KsContentPage.ContentItem item) {
        Log.d(TAG, "onVideoPlayResume " + item.id);
    }

    @Override
    public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
        Log.d(TAG, "onVideoPlayCompleted " + item.id);
    }

    /**
     * what and extra are logged just as the player passes them, with no mapping.
     */
    @Override
    public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) {
        Log.d(TAG, "onVideoPlayError " + item.id + " " + what + " " + extra);
    }

    /**
     * SDK failures are only logged here; the activity stays open.
     */
    @Override
    public void onSjmAdError(SjmAdError error) {
        Log.d(TAG, "onSjmAdError " + error.getErrorCode() + " " + error.getErrorMsg());
    }
}
