/*
 * Click handler for a forward button that moves the WebView one page ahead in its history, and
 * does nothing when there is no later page.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;
import android.webkit.WebView;

class ForwardClickListener implements View.OnClickListener {
    final WebView webView;

    ForwardClickListener(EvsalinActivity activity, WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (this.webView.canGoForward()) {
            this.webView.goForward();
        }
    }
}
