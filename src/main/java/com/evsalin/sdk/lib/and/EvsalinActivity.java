package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
        getWindow().requestFeature(2);
        getWindow().setFeatureInt(2, -1);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(0);
        layout.setId(42);
        layout.setWeightSum(100.0f);
        layout.setBackgroundColor(-12303292);
        RelativeLayout.LayoutParams lpWebView = new RelativeLayout.LayoutParams(-1, -1);
        lpWebView.addRule(2, 42);
        mainLayout.addView(webview, lpWebView);
        RelativeLayout.LayoutParams lpLayout = new RelativeLayout.LayoutParams(-1, -2);
        lpLayout.addRule(12);
        mainLayout.addView(layout, lpLayout);
        LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(-2, -1);
        lpButton.weight = 25.0f;
        lpButton.gravity = 16;
        ImageButton back = new ImageButton(this);
        layout.addView(back, lpButton);
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_BACK, true)) {
            back.setVisibility(8);
        }
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setBackgroundColor(-12303292);
        back.setOnClickListener(new BackClickListener(this, webview));
        this.forwardButton = new ImageButton(this);
        lpButton = new LinearLayout.LayoutParams(-2, -1);
        lpButton.weight = 25.0f;
        lpButton.gravity = 16;
        layout.addView(this.forwardButton, lpButton);
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_FORWARD, true)) {
            this.forwardButton.setVisibility(8);
        }
        this.forwardButton.setImageResource(android.R.drawable.ic_media_next);
        this.forwardButton.setBackgroundColor(-12303292);
        this.forwardButton.setOnClickListener(new ForwardClickListener(this, webview));
        this.refreshButton = new ImageButton(this);
        lpButton = new LinearLayout.LayoutParams(-2, -2);
        lpButton.weight = 25.0f;
        lpButton.gravity = 16;
        layout.addView(this.refreshButton, lpButton);
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_REFRESH, true)) {
            this.refreshButton.setVisibility(8);
        }
        this.refreshButton.setImageResource(android.R.drawable.ic_popup_sync);
        this.refreshButton.setBackgroundColor(-12303292);
        this.refreshButton.setOnClickListener(new RefreshClickListener(this, webview));
        this.closeButton = new ImageButton(this);
        this.closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        this.closeButton.setBackgroundColor(-12303292);
        lpButton = new LinearLayout.LayoutParams(-2, -2);
        lpButton.weight = 25.0f;
        lpButton.gravity = 16;
        layout.addView(this.closeButton, lpButton);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        getWindow().requestFeature(2);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        webview.getSettings().setJavaScriptEnabled(true);
        String str = getIntent().getDataString();
        Intent intent;
        // Web pages open in the WebView; store and other links go to an external app.
        if (str.startsWith("http") && !str.startsWith("https://market.") && !str.startsWith("https://play.") && !str.startsWith("market")) {
            webview.loadUrl(str);
        } else {
            try {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                webview.loadUrl(getIntent().getDataString());
            }
        }
        webview.setWebViewClient(new EvsalinWebViewClient(this));
        setContentView(mainLayout);
        webview.setWebChromeClient(new EvsalinWebChromeClient(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }
}
