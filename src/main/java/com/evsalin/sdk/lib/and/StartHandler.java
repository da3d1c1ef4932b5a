/*
 * A main-thread handler that turns message codes into EvsalinAdStart actions: 2 launches the game,
 * 4 shows the String carried in obj, and 5 finishes the activity.
 */
package com.evsalin.sdk.lib.and;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StartHandler extends Handler {
    final EvsalinAdStart activity;

    StartHandler(EvsalinAdStart activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code is ignored.
        switch (msg.what) {
            case 2:
                this.activity.launchGame();
                break;
            case 4:
                this.activity.showMessageOnUiThread((String) msg.obj);
                break;
            case 5:
                this.activity.finish();
                break;
        }
    }
}
