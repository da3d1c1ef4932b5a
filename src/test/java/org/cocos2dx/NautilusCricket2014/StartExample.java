package org.cocos2dx.NautilusCricket2014;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.StandInStore;
import com.evsalin.sdk.lib.and.EvsalinAdStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;
import standin.Host;

/** The start: the host's part, and what each screen shows from the splash ad to the game screen. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        AdServer adServer = Host.adServer();
        adServer.serve("YOUR_AD_UNIT_ID", 2, "{\"text\":\"Splash ad: Cricket bats, 20% off\",\"click\":\"https://example.com/bats\"}");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), new StandInStore(RuntimeEnvironment.getApplication(), true));

        Activity splash = Robolectric.buildActivity(EvsalinAdStart.class).setup().get();
        assertTrue(Host.waitFor(() -> Host.shown(splash.getWindow().getDecorView()).contains("Splash ad")));
        System.out.println("== Splash screen ==\n" + Host.shown(splash.findViewById(android.R.id.content)));

        Host.withText(splash.getWindow().getDecorView(), "Close").performClick();
        assertTrue(Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent game = shadowOf(splash).getNextStartedActivity();
        System.out.println("== Splash ad closed; starts " + game.getComponent().getShortClassName() + " ==");

        Activity screen = Robolectric.buildActivity(NautilusCricket2014.class, game).setup().get();
        Host.waitFor(() -> NautilusCricket2014.madLayout.getVisibility() == View.GONE);
        System.out.println("== Game screen ==\n" + Host.shown(screen.findViewById(android.R.id.content)));
    }
}
