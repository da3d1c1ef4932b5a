/*
 * Tests Play billing through the game's static IAB_ methods. setUp prices two items, marks one as
 * owned and waits until the start-up query fills strSKUPrice. answerBuyScreen plays the buy screen
 * the game launched and returns its result to onActivityResult under the last intent-sender
 * request code. The tests cover prices, an owned item, a cancelled and a paid purchase, and
 * unsupported subscriptions.
 */
package org.cocos2dx.NautilusCricket2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.Host;

/** Google Play billing from the game screen. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    StandInStore store;
    NautilusCricket2014 game;

    @Before
    public void setUp() throws Exception {
        Host.adServer();
        store = Host.playStore(false);
        store.setPrice("t20_world_cup", "$1.99");
        store.setPrice("coins_pack_500", "$0.99");
        store.own("remove_ads");
        // A fresh 24-slot array makes the wait below see this run's query rather than prices left
        // from an earlier test.
        NautilusCricket2014.strSKUPrice = new String[24];
        game = Robolectric.buildActivity(NautilusCricket2014.class).setup().get();
        assertTrue(Host.waitFor(() -> NautilusCricket2014.strSKUPrice[0] != null));
    }

    static boolean logged(String message) {
        // Only messages logged under the game's TAG are searched.
        return ShadowLog.getLogsForTag(NautilusCricket2014.TAG).stream().anyMatch(log -> log.msg.contains(message));
    }

    /** The host's part: the store's buy screen, and its answer back to the game. */
    void answerBuyScreen() {
        Activity screen = Robolectric.buildActivity(BuyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().get();
        game.onActivityResult(shadowOf(game).getLastIntentSenderRequest().requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void pricesAndOwnedItemFromInventory() {
        assertEquals("$0.99", NautilusCricket2014.IAB_GetItemPrice("coins_pack_500"));
        // An item with no price set, or not known at all, reads as NA.
        assertEquals("NA", NautilusCricket2014.IAB_GetItemPrice("super_over"));
        assertEquals("NA", NautilusCricket2014.IAB_GetItemPrice("no_such_item"));
        // remove_ads is the only owned item, so slot 4 is true because of it, and buying it again
        // starts no buy screen.
        assertTrue(NautilusCricket2014.isPurchased[4]);
        NautilusCricket2014.IAB_PurchaseItem("remove_ads");
        assertNull(shadowOf(game).getLastIntentSenderRequest());
    }

    @Test
    public void unpaidBuyIsCancelled() {
        NautilusCricket2014.IAB_PurchaseItem("t20_world_cup");
        // Without pay the buy screen answers as a cancel, and nothing becomes owned.
        answerBuyScreen();
        assertTrue(logged("Error purchasing: IabResult: User canceled."));
        assertFalse(store.owns("t20_world_cup"));
    }

    @Test
    public void paidCoinPackIsBoughtAndConsumed() throws Exception {
        // pay lets the buy go through; the coin pack is then consumed, so the store no longer owns
        // it.
        store.pay("coins_pack_500");
        NautilusCricket2014.IAB_PurchaseItem("coins_pack_500");
        answerBuyScreen();
        assertTrue(logged("Purchase successful."));
        // Consumption is logged after the purchase, so it is awaited.
        assertTrue(Host.waitFor(() -> logged("Consumption successful.")));
        assertFalse(store.owns("coins_pack_500"));
    }

    @Test
    public void subscriptionWithoutSupportComplains() {
        NautilusCricket2014.IAB_PurchaseSubscriptionItem("season_pass");
        assertTrue(logged("Subscriptions not supported on your device yet. Sorry!"));
        assertNull(shadowOf(game).getLastIntentSenderRequest());
    }
}
