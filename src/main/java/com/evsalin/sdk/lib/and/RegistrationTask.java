/*
 * Builds a form-encoded POST body and sends it to the register path under EvsalinView.adServerUrl.
 * The call blocks until the server answers, so it belongs on a background thread. The reply body
 * is never read; only the status code is logged, and every failure is logged rather than thrown.
 */
package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends the push registration id with the device's ids to the ad server. */
class RegistrationTask implements Runnable {
    final EvsalinAdStart activity;
    final String deviceId;
    final String subscriberId;
    final String registrationId;

    RegistrationTask(EvsalinAdStart activity, String deviceId, String subscriberId, String registrationId) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.subscriberId = subscriberId;
        this.registrationId = registrationId;
    }

    /**
     * A null value yields an empty field instead of throwing, so for example a null subscriberId
     * still sends "subscriberid=" at the end.
     */
    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    @Override
    public void run() {
        try {
            // Every value is URL-encoded; for example, package com.x and regid a/b start the body
            // with app=com.x&regid=a%2Fb.
            String body = "app=" + encode(this.activity.getPackageName()) + "&regid=" + encode(this.registrationId)
                    + "&deviceid=" + encode(this.deviceId) + "&subscriberid=" + encode(this.subscriberId);
            // The register path is appended directly to the shared base URL, so the ad requests
            // and the registration go to the same server.
            HttpURLConnection connection = (HttpURLConnection) new URL(EvsalinView.adServerUrl + "register").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // getResponseCode waits for the server's answer, which completes the request.
            LogUtil.log(null, Log.DEBUG, "register: " + connection.getResponseCode());
        } catch (Exception e) {
            LogUtil.log(null, Log.ERROR, "register: " + e);
        }
    }
}
