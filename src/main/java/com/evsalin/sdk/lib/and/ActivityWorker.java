/*
 * Runnable that, when run, asks CookieSyncManager to write the WebView cookies held in memory to
 * storage.
 */
package com.evsalin.sdk.lib.and;

import android.webkit.CookieSyncManager;

class ActivityWorker implements Runnable {
    final EvsalinActivity activity;

    ActivityWorker(EvsalinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CookieSyncManager.getInstance().sync();
    }
}
