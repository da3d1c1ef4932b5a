/*
 * Builds and shows a three-button rating prompt on the given context, which must be able to host a
 * dialog.
 */
package org.cocos2dx.NautilusCricket2014;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    /** Asks for a rating; rating opens the store page of the app's package, a refusal is kept in the editor when one is given. */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        // The app's label is used in the title, in the message and on the rate button.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rate " + appName);
        builder.setMessage("If you enjoy playing " + appName + ", please take a moment to rate it. Thanks for your support!");
        builder.setPositiveButton("Rate " + appName, (dialog, which) -> context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))));
        // A null listener only closes the dialog, so "Remind me later" stores nothing.
        builder.setNeutralButton("Remind me later", null);
        builder.setNegativeButton("No, thanks", (dialog, which) -> {
            if (editor != null) {
                editor.putBoolean("dontshowagain", true);
                // commit writes the flag at once, so it is stored before the dialog closes.
                editor.commit();
            }
        });
        builder.show();
    }
}
