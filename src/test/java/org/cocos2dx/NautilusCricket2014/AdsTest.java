/*
 * Tests the game activity's static banner and interstitial controls against the AdServer. gravity
 * reads the placement of madLayout, the static frame holding the banner. The banner test checks
 * that a loaded banner stays GONE until showb, maps positions 1 to 6 onto placements, and checks
 * that loadBanner replaces the frame. The interstitial test serves an ad after the start-up
 * requests, shows it, closes it and expects one more fetch.
 */
package org.cocos2dx.NautilusCricket2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServer;
import standin.Host;

/** The game screen's banner and interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    static int gravity() {
        // loadBanner replaces the static madLayout, so the frame is read fresh on every call.
        return ((FrameLayout.LayoutParams) NautilusCricket2014.madLayout.getLayoutParams()).gravity;
    }

    @Test
    public void bannerHiddenWhenLoadedShownHiddenMovedAndReloaded() throws Exception {
        AdServer server = Host.adServer();
        server.serve("YOUR_EVSALIN_BANNER_APP_ID", 1, "{\"text\":\"Banner ad\",\"click\":\"https://example.com/b\"}");
        Robolectric.buildActivity(NautilusCricket2014.class).setup();
        assertTrue(Host.waitFor(() -> Host.withText(NautilusCricket2014.madLayout, "Banner ad") != null));
        // A loaded banner stays hidden until the game asks for it.
        assertEquals(View.GONE, NautilusCricket2014.madLayout.getVisibility());
        NautilusCricket2014.showb();
        assertTrue(Host.waitFor(() -> NautilusCricket2014.madLayout.getVisibility() == View.VISIBLE));
        NautilusCricket2014.hideb();
        assertTrue(Host.waitFor(() -> NautilusCricket2014.madLayout.getVisibility() == View.GONE));

        int[] gravities = {Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.RIGHT | Gravity.TOP,
                Gravity.LEFT | Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM};
        // Positions 1 to 3 are top left, centre and right, and 4 to 6 the same along the bottom;
        // for example pos 5 gives CENTER_HORIZONTAL|BOTTOM, and every change also makes the banner
        // visible.
        for (int pos = 1; pos <= 6; pos++) {
            NautilusCricket2014.changeBannerpos(pos);
            Host.waitFor(() -> true);
            assertEquals(gravities[pos - 1], gravity());
            assertEquals(View.VISIBLE, NautilusCricket2014.madLayout.getVisibility());
        }

        FrameLayout before = NautilusCricket2014.madLayout;
        NautilusCricket2014.loadBanner();
        assertTrue(Host.waitFor(() -> Host.withText(NautilusCricket2014.madLayout, "Banner ad") != null));
        assertNotSame(before, NautilusCricket2014.madLayout);
        // Without an argument the new banner sits at bottom centre.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity());
        // With an argument the new banner goes to that position, so 2 gives top centre; the fourth
        // request shows the reload went out.
        NautilusCricket2014.loadBanner(2);
        assertTrue(Host.waitFor(() -> server.parIds.size() == 4));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity());
    }

    static boolean interstitialShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Host.withText(dialog.getWindow().getDecorView(), "Interstitial ad") != null;
    }

    @Test
    public void interstitialFetchedAndShownWhenReadyThenNextFetched() throws Exception {
        AdServer server = Host.adServer();
        Robolectric.buildActivity(NautilusCricket2014.class).setup();
        // The unit is served only after the two start-up requests, so the ad answers loadInter's
        // fetch.
        assertTrue(Host.waitFor(() -> server.parIds.size() == 2));
        server.serve("YOUR_EVSALIN_INTERSTITIAL_APP_ID", 2, "{\"text\":\"Interstitial ad\",\"click\":\"https://example.com/i\"}");

        NautilusCricket2014.loadInter();
        assertTrue(Host.waitFor(AdsTest::interstitialShown));
        int fetched = server.parIds.size();
        Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Closing the dialog starts exactly one fetch of the next interstitial.
        assertTrue(Host.waitFor(() -> server.parIds.size() == fetched + 1));

        NautilusCricket2014.loadInter();
        assertTrue(Host.waitFor(AdsTest::interstitialShown));
    }
}
