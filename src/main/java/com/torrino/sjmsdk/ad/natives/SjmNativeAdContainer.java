package com.torrino.sjmsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a native ad is rendered in.
 */
public class SjmNativeAdContainer extends FrameLayout {
    /**
     * The (Context, AttributeSet) constructor lets the container be declared in XML layouts.
     */
    public SjmNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
