/*
 * Dialog button handler that dismisses the alert and then finishes the EvsalinAdStart activity
 * that showed it.
 */
package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
    final EvsalinAdStart activity;

    AlertOkListener(EvsalinAdStart activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
