package io.dranezo;

import android.content.Context;

/** Stand-in for the leaderboard SDK's entry point: configuration and the signed-in user, kept on this device. */
public class DraneZo {
    static Context context;
    static OKUser currentUser;

    public static void configure(Context ctx, String appKey, String secretKey) {
        context = ctx.getApplicationContext();
    }

    public static OKUser getCurrentUser() {
        return currentUser;
    }
}
