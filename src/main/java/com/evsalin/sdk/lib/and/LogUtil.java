/*
 * Writes each SDK log line, under the tag Evsalin unless another tag is given.
 */
package com.evsalin.sdk.lib.and;

import android.util.Log;

final class LogUtil {
    static void log(String tag, int priority, String msg) {
        Log.println(priority, tag != null ? tag : "Evsalin", msg);
    }
}
