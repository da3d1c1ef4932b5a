package com.google.android.gsf;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the push service: answers a registration request with an id made from the app and sender. */
public class RegistrationService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String app = intent.getStringExtra("app");
        String id = "reg." + Integer.toHexString((app + "/" + intent.getStringExtra("sender")).hashCode());
        // The reply is started as a service, where Google's push service broadcasts it.
        startService(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app).putExtra("registration_id", id));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
