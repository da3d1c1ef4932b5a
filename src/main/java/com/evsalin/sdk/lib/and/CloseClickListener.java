/*
 * Click handler that finishes the given EvsalinActivity, closing the screen it belongs to.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final EvsalinActivity activity;

    CloseClickListener(EvsalinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
