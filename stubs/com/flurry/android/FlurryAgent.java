package com.flurry.android;

import android.content.Context;

/** Stand-in for the analytics agent: keeps the key and whether a session is open. */
public class FlurryAgent {
    public static String apiKey;
    public static boolean sessionOpen;

    public static void onStartSession(Context context, String key) {
        // Records only; nothing reaches Flurry's servers.
        apiKey = key;
        sessionOpen = true;
    }

    public static void onEndSession(Context context) {
        sessionOpen = false;
    }
}
