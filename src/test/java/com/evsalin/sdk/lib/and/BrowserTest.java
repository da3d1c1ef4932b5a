/*
 * Robolectric tests for EvsalinActivity, the in-app browser. open launches it with a URL and the
 * show-forward extra. The first test finds the WebView in the decor tree and checks loading,
 * buttons, back and reload, ordinary links and closing. The second checks that store links,
 * whether given at launch or clicked inside a page, go out through a started view intent.
 */
package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

/** The in-app browser that an ad click opens. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * The data URI is the page to load and the extra controls the forward button; setup() runs
     * create, start and resume so the views exist before the test uses them.
     */
    static EvsalinActivity open(String url, boolean showForward) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvsalinActivity.class)
                .setData(Uri.parse(url)).putExtra(EvsalinActivity.EXTRA_SHOW_FORWARD, showForward);
        return Robolectric.buildActivity(EvsalinActivity.class, intent).setup().get();
    }

    @Test
    public void webLinkLoadsWithItsButtonsAndCloseFinishes() {
        EvsalinActivity browser = open("https://example.com/page", false);
        WebView web = (WebView) Host.find(browser.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals("https://example.com/page", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, browser.forwardButton.getVisibility());
        assertEquals(View.VISIBLE, browser.refreshButton.getVisibility());

        // Back only acts when the WebView reports it can go back, so that is set before clicking
        // the first child of the forward button's row, which the test treats as back.
        shadowOf(web).setCanGoBack(true);
        ((android.view.ViewGroup) browser.forwardButton.getParent()).getChildAt(0).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        browser.refreshButton.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // An ordinary web link returns false, so the WebView loads it itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next"));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);

        browser.closeButton.performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void storeLinksGoToAnOutsideApp() {
        // A store-scheme URL at launch is not loaded: an ACTION_VIEW intent carries it out and the
        // browser finishes itself.
        EvsalinActivity browser = open("market://details?id=org.example", true);
        Intent store = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example", store.getDataString());
        assertTrue(browser.isFinishing());

        browser = open("https://example.com/page", true);
        WebView web = (WebView) Host.find(browser.getWindow().getDecorView(), v -> v instanceof WebView);
        // Inside a page, a store web link is intercepted (true) and handed out the same way.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=org.example"));
        assertEquals("https://play.google.com/store/apps/details?id=org.example", shadowOf(browser).getNextStartedActivity().getDataString());
    }
}
