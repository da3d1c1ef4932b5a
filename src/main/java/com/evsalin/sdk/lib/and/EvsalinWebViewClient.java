/*
 * For each link the WebView follows, decides whether to load it in place or hand it to another app
 * and then close the EvsalinActivity.
 */
package com.evsalin.sdk.lib.and;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class EvsalinWebViewClient extends WebViewClient {
    final EvsalinActivity activity;

    EvsalinWebViewClient(EvsalinActivity activity) {
        this.activity = activity;
    }

    // Web pages stay in the WebView; store and other links go to an external app, as in EvsalinActivity.onCreate.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http") && !url.startsWith("https://market.") && !url.startsWith("https://play.") && !url.startsWith("market")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
            this.activity.finish();
            return true;
        } catch (ActivityNotFoundException e) {
            // When no app handles the link, returning false lets the WebView try to load it
            // itself, and the activity stays open.
            return false;
        }
    }
}
