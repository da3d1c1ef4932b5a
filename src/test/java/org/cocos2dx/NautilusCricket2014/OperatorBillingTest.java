/*
 * Tests the billing paths chosen by the static billingType other than Play. pay takes the payment
 * activity the game started for a result, builds it from that intent and hands its result to
 * onActivityResult under RC_REQUEST. The Indian path opens a canceled, failure or success screen
 * naming the item and amount; the global path logs failure or success according to the payment
 * status.
 */
package org.cocos2dx.NautilusCricket2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.Host;

/** Indian and global operator billing from the game screen. */
@RunWith(RobolectricTestRunner.class)
public class OperatorBillingTest {
    NautilusCricket2014 game;

    @Before
    public void setUp() throws Exception {
        Host.adServer();
        game = Robolectric.buildActivity(NautilusCricket2014.class).setup().get();
    }

    @After
    public void tearDown() {
        // billingType and the payment screens' answer fields are static, so they are put back for
        // other tests.
        NautilusCricket2014.billingType = NautilusCricket2014.BILLING_TYPE.CC_BILLING;
        in.verse.mpayment.PaymentActivity.answer = 1000;
        mp.PaymentActivity.billingStatus = 3;
    }

    /** The host's part: the payment screen the game started, and its answer back to the game. */
    <T extends Activity> void pay(Class<T> screenClass) {
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(screenClass, request).create().get();
        game.onActivityResult(NautilusCricket2014.RC_REQUEST, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void indianPaymentResultOpensItsScreen() {
        NautilusCricket2014.billingType = NautilusCricket2014.BILLING_TYPE.INDIAN_OPERATOR_BILLING;
        // Each row holds the payment screen's answer, the screen the game must then open and text
        // it must show; for example 2000 leads to SuccessActivity showing the item and 1.0 INR.
        Object[][] answers = {{1000, CanceledActivity.class, "The payment was aborted by the user"},
                {5000, FailureActivity.class, "Payment failed for coins_pack_500 1.0 INR"},
                {2000, SuccessActivity.class, "Paid coins_pack_500 1.0 INR"}};
        for (Object[] answer : answers) {
            in.verse.mpayment.PaymentActivity.answer = (Integer) answer[0];
            NautilusCricket2014.IAB_PurchaseItem("coins_pack_500");
            pay(in.verse.mpayment.PaymentActivity.class);
            // The result screen is started plainly, not for a result, so getNextStartedActivity
            // picks it up.
            Intent opened = shadowOf(game).getNextStartedActivity();
            assertEquals(((Class<?>) answer[1]).getName(), opened.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) answer[1], opened).setup().get();
            assertTrue(Host.shown(screen.getWindow().getDecorView()).contains((String) answer[2]));
        }
    }

    @Test
    public void globalPaymentStatusIsRead() {
        NautilusCricket2014.billingType = NautilusCricket2014.BILLING_TYPE.GLOBAL_OPERATOR_BILLING;
        NautilusCricket2014.IAB_PurchaseItem("coins_pack_500");
        pay(mp.PaymentActivity.class);
        // The first buy runs with the status as it stands and the second with status 2; together
        // the logs must hold both a failure and a success.
        mp.PaymentActivity.billingStatus = 2;
        NautilusCricket2014.IAB_PurchaseItem("coins_pack_500");
        pay(mp.PaymentActivity.class);
        String logs = ShadowLog.getLogsForTag(NautilusCricket2014.TAG).toString();
        assertTrue(logs.contains("Fortumo billing: Purchase failed.") && logs.contains("Fortumo billing: Purchase successful."));
    }
}
