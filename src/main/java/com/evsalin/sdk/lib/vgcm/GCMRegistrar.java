/*
 * Static helpers for push registration. checkDevice and checkManifest throw when the push package
 * or the SDK's service is missing. register sends the request to that package by intent and
 * returns nothing. The id comes back later through GCMIntentService and is kept in a private
 * preferences file through setRegistrationId and getRegistrationId. The class cannot be
 * instantiated.
 */
package com.evsalin.sdk.lib.vgcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.evsalin.sdk.lib.and.EvsalinAdStart;

/** Registration with the push service; the id it sends back is stored by GCMIntentService. */
public final class GCMRegistrar {
    static final String GSF_PACKAGE = "com.google.android.gsf";
    private static final String PREFERENCES = "com.evsalin.sdk.lib.vgcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        try {
            // Only whether the package exists matters; the returned info is dropped.
            context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new UnsupportedOperationException("Device does not have package " + GSF_PACKAGE);
        }
    }

    public static void checkManifest(Context context) {
        try {
            // Looks up EvsalinAdStart.GCM_SERVICE_CLASS as a component of this app, so a missing
            // manifest entry surfaces as IllegalStateException.
            context.getPackageManager().getServiceInfo(new ComponentName(context, EvsalinAdStart.GCM_SERVICE_CLASS), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("No service " + EvsalinAdStart.GCM_SERVICE_CLASS + " in the manifest");
        }
    }

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app, and every read and write goes
        // through this one file.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored registration id, or "" when there is none. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void setRegistrationId(Context context, String registrationId) {
        // commit writes synchronously, so the id is stored before GCMIntentService stops itself.
        preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
    }

    public static void register(Context context, String senderId) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        // setPackage makes the intent target only the push package, and the app and sender extras
        // tell it who is registering.
        intent.setPackage(GSF_PACKAGE);
        intent.putExtra("app", context.getPackageName());
        intent.putExtra("sender", senderId);
        context.startService(intent);
    }
}
