/*
 * Callbacks of a content page. They cover entering, resuming, pausing and leaving a page item; the
 * item's video start, pause, resume, completion and error; and an SDK failure.
 */
package com.torrino.sjmsdk.ad;

import com.kwad.sdk.api.KsContentPage;

public interface SjmContentAdListener {
    void onPageEnter(KsContentPage.ContentItem item);

    void onPageResume(KsContentPage.ContentItem item);

    void onPagePause(KsContentPage.ContentItem item);

    void onPageLeave(KsContentPage.ContentItem item);

    void onVideoPlayStart(KsContentPage.ContentItem item);

    void onVideoPlayPaused(KsContentPage.ContentItem item);

    void onVideoPlayResume(KsContentPage.ContentItem item);

    void onVideoPlayCompleted(KsContentPage.ContentItem item);

    /**
     * what and extra are the player's error codes, passed on unchanged.
     */
    void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra);

    void onSjmAdError(SjmAdError error);
}
