/*
 * Fetches one ad for an ad unit from the ad server and renders it inside this FrameLayout.
 * startfetch checks the switch and the connectivity, then fetch runs on a new thread and posts
 * every outcome back through uiHandler, so views and listener calls after the fetch happen on the
 * main thread. loaded keeps the ad's JSON in ad, which show, openClickUrl and close all read.
 * Banners and splashes show as soon as they load, while other interstitials wait for
 * showInterstitial. close clears the ad and reports completion.
 */
package com.evsalin.sdk.lib.and;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/** An ad of one ad unit: 1 banner, 2 interstitial (a splash when isSplash), fetched from the ad server. */
public class EvsalinView extends FrameLayout {
    /**
     * Base of every request URL, and RegistrationTask reads it too; paths such as "ad?" are
     * appended directly, so it must end in a slash.
     */
    public static String adServerUrl = "http://127.0.0.1:8421/";
    /**
     * Static, so one value is shared by all instances; it is URL-encoded as the par parameter of
     * every ad request, and vSetParID replaces it.
     */
    private static String parId = "";
    /**
     * Set by the caller before the fetch; a splash shows as soon as it loads and reports
     * completion even when there is no ad.
     */
    public boolean isSplash;
    /**
     * Taken from the ad's autoOpen flag on each load; when true, the click URL was opened without
     * a tap.
     */
    public boolean autoOpened;
    final String adUnitId;
    /**
     * 1 is shown as soon as it loads; 2 gets a Close button and, unless it is a splash, waits for
     * showInterstitial.
     */
    final int type;
    /**
     * Must be set before startfetch, because every outcome path calls it without a null check.
     */
    EvsalinViewCallback listener;
    // the view that the callbacks report
    final EvsalinView adView = this;
    /**
     * Bound to the main looper, so results from the background fetch can touch views and call the
     * listener on the UI thread.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * When false, startfetch returns without making any callback.
     */
    private boolean fetchingEnabled = true;
    /**
     * JSON of the current ad; it is null before a load and after close, and showInterstitial
     * throws while it is null.
     */
    private JSONObject ad;
    /**
     * Full-screen dialog hosting this view for an interstitial; only showInterstitial sets it, and
     * close clears it.
     */
    private Dialog dialog;

    public EvsalinView(Context context, String adUnitId, int type, EvsalinViewCallback listener) {
        super(context);
        this.adUnitId = adUnitId;
        this.type = type;
        this.listener = listener;
    }

    public static void vSetParID(String id) {
        parId = id;
    }

    public void setEvsalinViewCallbackListener(EvsalinViewCallback listener) {
        this.listener = listener;
    }

    public void setFetchingAdsEnabled(boolean enabled) {
        this.fetchingEnabled = enabled;
    }

    /**
     * The connectivity check runs on the calling thread, so a missing network is reported
     * synchronously, before any thread is started.
     */
    public void startfetch() {
        if (!this.fetchingEnabled) {
            return;
        }
        NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            this.listener.onAdmErrorNoNetwork(this);
            return;
        }
        // The network I/O runs on its own thread so the caller is not blocked; calling startfetch
        // twice starts two fetches.
        new Thread(this::fetch).start();
    }

    private void fetch() {
        try {
            // The unit id and par are URL-encoded and type is an int; for example, unit "a b",
            // type 2 and par "x" give ad?unit=a+b&type=2&par=x.
            URL url = new URL(adServerUrl + "ad?unit=" + URLEncoder.encode(this.adUnitId, "UTF-8") + "&type=" + this.type + "&par=" + URLEncoder.encode(parId, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request. 204 means no ad, 200 carries the ad JSON, and any
            // other status goes to onAdmIllegalHttpStatusCode with the Location header, which is
            // null when the header is absent.
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NO_CONTENT) {
                this.uiHandler.post(this::noAd);
            } else if (status != HttpURLConnection.HTTP_OK) {
                String location = connection.getHeaderField("Location");
                this.uiHandler.post(() -> this.listener.onAdmIllegalHttpStatusCode(this, status, location));
            } else {
                try (InputStream in = connection.getInputStream()) {
                    // The whole body is read and parsed here, off the UI thread; a malformed body
                    // throws JSONException and ends up in the catch below.
                    JSONObject loaded = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                    this.uiHandler.post(() -> loaded(loaded));
                }
            }
        } catch (Exception e) {
            // Any failure, whether a bad URL, an I/O error or bad JSON, is logged and then
            // reported once through onAdmException on the UI thread.
            LogUtil.log(null, Log.WARN, "fetch: " + e);
            this.uiHandler.post(() -> this.listener.onAdmException(this, e));
        }
    }

    /**
     * Callbacks come in this order: onAdmNoAd, then onAdmAdLoaded with false, then onAdmCompleted
     * for a splash only, because a splash has nothing to show and close never runs for it.
     */
    private void noAd() {
        this.listener.onAdmNoAd(this);
        this.listener.onAdmAdLoaded(this, false);
        if (this.isSplash) {
            this.listener.onAdmCompleted(this);
        }
    }

    /**
     * Runs on the UI thread. With autoOpen, the click URL is launched before onAdmAdLoaded is
     * called.
     */
    private void loaded(JSONObject loaded) {
        this.ad = loaded;
        this.autoOpened = loaded.optBoolean("autoOpen");
        if (this.autoOpened) {
            openClickUrl();
        }
        this.listener.onAdmAdLoaded(this, true);
        // For example, with type 2 and isSplash false the calls are onAdmAdLoaded(true) and then
        // onAdmAdReady, and nothing shows until the host calls showInterstitial.
        if (this.type == 1 || this.isSplash) {
            show();
        } else {
            this.listener.onAdmAdReady(this);
        }
    }

    /** Shows the loaded interstitial full screen; throws when none is loaded. */
    public void showInterstitial() {
        if (this.ad == null) {
            throw new IllegalStateException("No ad loaded");
        }
        // The view itself becomes the dialog's content, so it must not already have a parent; the
        // dialog is not cancelable, so the Back key does not dismiss it and close does.
        this.dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.dialog.setContentView(this);
        this.dialog.setCancelable(false);
        this.dialog.show();
        show();
    }

    private void show() {
        // show can run again on the same view, so the old content is removed first.
        removeAllViews();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        addView(layout);
        // A video ad is built by VideoAdTask in a later main-thread message; other ads show their
        // text, and tapping the text counts as a click.
        if (this.ad.has("video")) {
            this.uiHandler.post(new VideoAdTask(this, layout, this.ad.optString("video")));
        } else {
            TextView text = new TextView(getContext());
            text.setText(this.ad.optString("text"));
            text.setTextColor(Color.BLACK);
            text.setOnClickListener(v -> click());
            layout.addView(text);
        }
        // Type 2 always gets a Close button below the content, and the button ends the ad through
        // close.
        if (this.type == 2) {
            Button close = new Button(getContext());
            close.setText("Close");
            close.setOnClickListener(v -> close());
            layout.addView(close);
        }
    }

    /**
     * Called when the ad text is tapped and from VideoAdTask when the video is tapped; it reports
     * the click before opening the click URL.
     */
    void click() {
        LogUtil.log(null, Log.DEBUG, "click");
        this.listener.onAdmAdClicked(this);
        openClickUrl();
    }

    /**
     * Opens the ad's click URL in EvsalinActivity; NEW_TASK is added because the view's context
     * may not be an Activity.
     */
    private void openClickUrl() {
        Intent intent = new Intent(getContext(), EvsalinActivity.class);
        intent.setData(Uri.parse(this.ad.optString("click")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Runs the same way from the Close button and at the end of a video. It clears the content and
     * ad, so showInterstitial throws until the next load, and it reports onAdmCompleted last.
     */
    void close() {
        if (this.dialog != null) {
            // Besides dismissing the dialog, this view is detached from the dialog's content
            // frame, so it can become content again in a later dialog.
            this.dialog.dismiss();
            ((ViewGroup) getParent()).removeView(this);
            this.dialog = null;
        }
        removeAllViews();
        this.ad = null;
        this.listener.onAdmCompleted(this);
    }
}
