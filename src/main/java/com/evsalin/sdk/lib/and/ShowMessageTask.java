/*
 * Runnable that, when run, has EvsalinAdStart show the stored message in an alert dialog.
 */
package com.evsalin.sdk.lib.and;

class ShowMessageTask implements Runnable {
    final EvsalinAdStart activity;
    final String message;

    ShowMessageTask(EvsalinAdStart activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        this.activity.showAlertDialog(this.message);
    }
}
