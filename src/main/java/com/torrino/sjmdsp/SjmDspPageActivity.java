package com.torrino.sjmdsp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrino.sjmdsp.model.AdItem;

/**
 * The landing page of a DSP ad: a WebView on the page of the AdItem given as "adData".
 */
public class SjmDspPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Without an "adData" extra, adItem is null and the next line throws NullPointerException.
        AdItem adItem = (AdItem) getIntent().getSerializableExtra("adData");
        webView.loadUrl(adItem.clickAction.page);
    }
}
