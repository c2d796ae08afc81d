package com.torrino.plugin.adsjmsdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;
import com.torrino.sjmsdk.ad.SjmContentAdListener;

/**
 * Shows a content page: loadContent opens the page for an ad id in this fragment's view and hands
 * its page and video events to the listener.
 */
public class ContentFragment extends Fragment {
    private FrameLayout frame;
    private KsContentPage page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frame = new FrameLayout(inflater.getContext());
        // loadContent may run before the view exists; the page is attached here once it does.
        showPage();
        return frame;
    }

    /**
     * requireContext throws IllegalStateException before the fragment is attached. A second call
     * replaces the current page.
     */
    public void loadContent(String adId, SjmContentAdListener listener) {
        page = new KsContentPage(requireContext(), adId, listener);
        showPage();
    }

    private void showPage() {
        if (frame != null && page != null) {
            // Clears the previous page's view so that only one page is shown.
            frame.removeAllViews();
            frame.addView(page.getView());
        }
    }
}
