/*
 * A started service that takes the registration id from the incoming intent's extras, saves it
 * through GCMRegistrar, and then stops itself.
 */
package com.evsalin.sdk.lib.and;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.evsalin.sdk.lib.vgcm.GCMRegistrar;

/** Receives the registration id from the push service and stores it. */
public class GCMIntentService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String registrationId = intent.getStringExtra("registration_id");
        // Intents without the extra are ignored, so a stored id is never cleared here.
        if (registrationId != null) {
            LogUtil.log(null, Log.DEBUG, "onRegistered");
            GCMRegistrar.setRegistrationId(this, registrationId);
        }
        // Stopping by startId keeps the service running if a newer start has arrived;
        // START_NOT_STICKY means it is not restarted after being killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
