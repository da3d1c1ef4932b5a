package org.cocos2dx.NautilusCricket2014;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evsalin.sdk.lib.and.EvsalinAdStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdServer;
import standin.Host;

/** The start: the host's part, and what each screen shows from the splash ad to the game screen. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Called before any activity is built, so EvsalinView.adServerUrl already names this new
        // server when the splash screen asks for its ad.
        AdServer adServer = Host.adServer();
        adServer.serve("YOUR_AD_UNIT_ID", 2, "{\"text\":\"Splash ad: Cricket bats, 20% off\",\"click\":\"https://example.com/bats\"}");
        // Registers the store for binds to Play's billing service, with subscriptions supported,
        // and gives coins_pack_500 a price that its SKU details will report.
        Host.playStore(true).setPrice("coins_pack_500", "$0.99");

        Activity splash = Robolectric.buildActivity(EvsalinAdStart.class).setup().get();
        // assertTrue fails the test if the served ad text is not in the splash's view tree within
        // waitFor's five seconds.
        assertTrue(Host.waitFor(() -> Host.shown(splash.getWindow().getDecorView()).contains("Splash ad")));
        System.out.println("== Splash screen ==\n" + Host.shown(splash.findViewById(android.R.id.content)));

        // withText gives null when no view shows exactly "Close", and performClick then throws
        // NullPointerException, which fails the test at this step.
        Host.withText(splash.getWindow().getDecorView(), "Close").performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        assertTrue(Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent game = shadowOf(splash).getNextStartedActivity();
        System.out.println("== Splash ad closed; starts " + game.getComponent().getShortClassName() + " ==");

        // Robolectric records a started activity but does not launch it, so the game activity is
        // built here from the captured intent.
        Activity screen = Robolectric.buildActivity(NautilusCricket2014.class, game).setup().get();
        // Unlike the waits above, this result is not asserted: after five seconds the test goes on
        // and prints the screen in whatever state it is.
        Host.waitFor(() -> NautilusCricket2014.madLayout.getVisibility() == View.GONE && NautilusCricket2014.strSKUPrice[21] != null);
        System.out.println("== Game screen ==\n" + Host.shown(screen.findViewById(android.R.id.content)));
        System.out.println("== Price of coins_pack_500: " + NautilusCricket2014.IAB_GetItemPrice("coins_pack_500") + " ==");
    }
}
