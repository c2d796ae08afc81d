/*
 * Novel content callbacks: show, click, reading time as a long, and error.
 */
package com.torrino.sjmsdk.ad;

public interface SjmNovelContentAdListener {
    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmNovelReadTime(long time);

    void onSjmAdError(SjmAdError error);
}
