/*
 * Robolectric tests for EvsalinAdStart, the splash that asks the AdServer for an ad before the
 * game starts. start assigns the ad unit after create and before start and resume. started waits
 * for a launched activity and returns its class name, or null. The tests cover falling through to
 * the game on no ad, an HTTP error or a video error; the no-network alert; an ad click that opens
 * the browser and keeps the splash; and closing after a return from the game.
 */
package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.VideoView;

import org.cocos2dx.NautilusCricket2014.NautilusCricket2014;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AdServer;
import standin.Host;

/** The splash screen and its ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * A splash ad whose text is shown on screen and whose click target the browser should open.
     */
    static final String AD = "{\"text\":\"Splash ad\",\"click\":\"https://example.com/ad\"}";
    AdServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.adServer();
    }

    static ActivityController<EvsalinAdStart> start(String unit) {
        ActivityController<EvsalinAdStart> splash = Robolectric.buildActivity(EvsalinAdStart.class).create();
        // The unit is assigned after create and before start and resume, and the tests rely on the
        // request using this value.
        splash.get().adUnitId = unit;
        return splash.start().resume();
    }

    static String started(Activity activity) throws InterruptedException {
        // The wait's result is ignored: on timeout getNextStartedActivity gives null, and started
        // returns null instead of failing.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void noAdHttpErrorOrVideoErrorStartsGame() throws Exception {
        // An unknown unit gets no ad, so the splash goes straight on to the game.
        assertEquals(NautilusCricket2014.class.getName(), started(start("unknown-unit").get()));
        // The first request's parId must equal this fixed expected value.
        assertEquals("FgUFFhMPBh4NFA8bWk82NlpXVgEDHg0eWlgHRhEvOhAVdBZbQg==", server.parIds.get(0));

        // An HTTP 503 from the server is treated the same as no ad.
        server.fail("error-unit", 2, 503);
        assertEquals(NautilusCricket2014.class.getName(), started(start("error-unit").get()));

        // A video ad puts a VideoView in the splash; a playback error reported through its
        // listener must also fall through to the game.
        server.serve("video-unit", 2, "{\"video\":\"http://127.0.0.1/ad.mp4\"}");
        Activity splash = start("video-unit").get();
        View decor = splash.getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> Host.find(decor, v -> v instanceof VideoView) != null));
        VideoView video = (VideoView) Host.find(decor, v -> v instanceof VideoView);
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals(NautilusCricket2014.class.getName(), started(splash));
    }

    @Test
    public void noNetworkAlertOkClosesSplash() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network counts as offline, which brings up an alert instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = start("YOUR_AD_UNIT_ID").get();
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Nautilus Cricket 2014 requires a valid internet connection", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(splash::isFinishing));
    }

    @Test
    public void adClickOpensBrowserAndSplashStays() throws Exception {
        server.serve("YOUR_AD_UNIT_ID", 2, AD);
        ActivityController<EvsalinAdStart> splash = start("YOUR_AD_UNIT_ID");
        View decor = splash.get().getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> Host.withText(decor, "Splash ad") != null));
        // Clicking the ad text starts EvsalinActivity with the ad's click target as its data.
        Host.withText(decor, "Splash ad").performClick();
        Intent browser = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(EvsalinActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://example.com/ad", browser.getDataString());

        // Returning from the browser starts nothing, sends no second request and leaves the splash
        // running.
        splash.pause().stop().restart().resume();
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(1, server.parIds.size());
        assertFalse(splash.get().isFinishing());
    }

    @Test
    public void comingBackAfterGameEndsSplashAndRelaunchBringsItBack() throws Exception {
        server.serve("YOUR_AD_UNIT_ID", 2, AD);
        ActivityController<EvsalinAdStart> splash = start("YOUR_AD_UNIT_ID");
        View decor = splash.get().getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> Host.withText(decor, "Close") != null));
        // Closing the ad the first time starts the game.
        Host.withText(decor, "Close").performClick();
        assertEquals(NautilusCricket2014.class.getName(), started(splash.get()));

        // On the return from the game, Close appears again and this time finishes the splash.
        splash.pause().stop().restart().resume();
        assertTrue(Host.waitFor(() -> Host.withText(decor, "Close") != null));
        Host.withText(decor, "Close").performClick();
        assertTrue(Host.waitFor(() -> splash.get().isFinishing()));

        EvsalinAdStart.restartActivity(0);
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EvsalinAdStart.class.getName(), relaunch.getComponent().getClassName());
        // CLEAR_TOP is checked by masking, so other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
