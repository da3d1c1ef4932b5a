/*
 * Relays the WebView's page-load progress to the EvsalinActivity's title-bar progress indicator.
 */
package com.evsalin.sdk.lib.and;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EvsalinWebChromeClient extends WebChromeClient {
    final EvsalinActivity activity;

    EvsalinWebChromeClient(EvsalinActivity activity) {
        this.activity = activity;
    }

    // The title bar's progress feature runs from 0 to 10000.
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100, so 50 becomes 5000, which is half the bar.
        this.activity.setProgress(newProgress * 100);
    }
}
