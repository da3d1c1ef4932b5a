/*
 * Shows a URL from the launching intent in a full-screen WebView with a bottom toolbar of back,
 * forward, refresh and close buttons, or hands store and non-web links to another app. onCreate
 * builds the whole view tree in code, hides toolbar buttons according to boolean intent extras,
 * and gives each button a listener object that receives this activity and, except for close, the
 * WebView. Cookie syncing starts in onCreate and is then stopped and restarted with onPause and
 * onResume.
 */
package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class EvsalinActivity extends Activity {
    public static final String EXTRA_SHOW_BACK = "open_show_back";
    public static final String EXTRA_SHOW_FORWARD = "open_show_forward";
    public static final String EXTRA_SHOW_REFRESH = "open_show_refresh";
    ImageButton backButton;
    ImageButton forwardButton;
    ImageButton refreshButton;
    ImageButton closeButton;

    private void startWorkerThread() {
        try {
            new Thread(new ActivityWorker(this)).start();
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout mainLayout = new RelativeLayout(this);
        WebView webview = new WebView(this);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The id 42 ties this toolbar to the WebView's ABOVE rule below; change both together, or
        // the rule no longer finds the toolbar and the full-size WebView sits under it.
        layout.setId(42);
        // Each of the four buttons gets weight 25, so with all visible they split the spare width
        // evenly; because the sum stays fixed at 100, a button hidden with GONE leaves its quarter
        // of that spare width empty rather than widening the others.
        layout.setWeightSum(100.0f);
        layout.setBackgroundColor(Color.DKGRAY);
        RelativeLayout.LayoutParams lpWebView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpWebView.addRule(RelativeLayout.ABOVE, 42);
        mainLayout.addView(webview, lpWebView);
        RelativeLayout.LayoutParams lpLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(layout, lpLayout);
        LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpButton.weight = 25.0f;
        lpButton.gravity = Gravity.CENTER_VERTICAL;
        // The back button is held only in this local, not in the backButton field.
        ImageButton back = new ImageButton(this);
        layout.addView(back, lpButton);
        // The extra defaults to true, so a button is hidden only when the caller explicitly passes
        // false.
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_BACK, true)) {
            back.setVisibility(View.GONE);
        }
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setBackgroundColor(Color.DKGRAY);
        back.setOnClickListener(new BackClickListener(this, webview));
        this.forwardButton = new ImageButton(this);
        lpButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpButton.weight = 25.0f;
        lpButton.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(this.forwardButton, lpButton);
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_FORWARD, true)) {
            this.forwardButton.setVisibility(View.GONE);
        }
        this.forwardButton.setImageResource(android.R.drawable.ic_media_next);
        this.forwardButton.setBackgroundColor(Color.DKGRAY);
        this.forwardButton.setOnClickListener(new ForwardClickListener(this, webview));
        this.refreshButton = new ImageButton(this);
        lpButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpButton.weight = 25.0f;
        lpButton.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(this.refreshButton, lpButton);
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_REFRESH, true)) {
            this.refreshButton.setVisibility(View.GONE);
        }
        this.refreshButton.setImageResource(android.R.drawable.ic_popup_sync);
        this.refreshButton.setBackgroundColor(Color.DKGRAY);
        this.refreshButton.setOnClickListener(new RefreshClickListener(this, webview));
        // The close button has no extra and is always shown.
        this.closeButton = new ImageButton(this);
        this.closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        this.closeButton.setBackgroundColor(Color.DKGRAY);
        lpButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpButton.weight = 25.0f;
        lpButton.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(this.closeButton, lpButton);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        // createInstance must run before any getInstance call here and in onPause and onResume;
        // onCreate always precedes them.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        webview.getSettings().setJavaScriptEnabled(true);
        // Requires the intent to carry a data URI: getDataString returns null otherwise and the
        // startsWith call below would throw.
        String url = getIntent().getDataString();
        // Web pages open in the WebView; store and other links go to an external app.
        if (url.startsWith("http") && !url.startsWith("https://market.") && !url.startsWith("https://play.") && !url.startsWith("market")) {
            webview.loadUrl(url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing leaves only the external app on screen instead of an empty WebView
                // behind it.
                finish();
            } catch (ActivityNotFoundException e) {
                // When no installed app handles the URI, the WebView tries to load it instead.
                webview.loadUrl(url);
            }
        }
        webview.setWebViewClient(new EvsalinWebViewClient(this));
        setContentView(mainLayout);
        webview.setWebChromeClient(new EvsalinWebChromeClient(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the cookie sync started in onCreate or onResume while the activity is not in
        // front; onResume restarts it.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }
}
