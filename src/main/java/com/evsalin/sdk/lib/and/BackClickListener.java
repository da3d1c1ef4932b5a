/*
 * Click handler for a back button that moves the WebView one page back in its history, and does
 * nothing when there is no earlier page.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;
import android.webkit.WebView;

class BackClickListener implements View.OnClickListener {
    final WebView webView;

    BackClickListener(EvsalinActivity activity, WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        }
    }
}
