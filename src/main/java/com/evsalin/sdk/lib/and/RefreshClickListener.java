/*
 * Click handler for a refresh button that reloads the WebView's current page.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;
import android.webkit.WebView;

class RefreshClickListener implements View.OnClickListener {
    final WebView webView;

    RefreshClickListener(EvsalinActivity activity, WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        this.webView.reload();
    }
}
