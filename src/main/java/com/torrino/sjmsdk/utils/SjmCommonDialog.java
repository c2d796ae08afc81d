package com.torrino.sjmsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog that shows the given view.
 */
public class SjmCommonDialog extends Dialog {
    public SjmCommonDialog(Activity activity, View view) {
        super(activity);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }
}
