/*
 * Tests the game activity's lifecycle, its native toast and AppRater. The first test clears the
 * rating flag, then checks what setup does: it puts the Cocos2dx surface first, makes two ad
 * requests, loads prices, shows the rate dialog, configures PushManager and opens the FlurryAgent
 * session. A second game start shows no new dialog, and stop and destroy close the session and
 * clear the static helper and banner. The other tests cover the toast layout and both rate-dialog
 * buttons.
 */
package org.cocos2dx.NautilusCricket2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.groboot.pushapps.PushManager;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdServer;
import standin.Host;

/** The game screen's start, its toast and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    @Test
    public void startRunsWholeAndStopDestroyCleanUp() throws Exception {
        AdServer server = Host.adServer();
        Host.playStore(false).setPrice("super_over", "$2.49");
        // isRatingDialogShown is private and static, so it is cleared by reflection to make this
        // run show the dialog.
        Field rated = NautilusCricket2014.class.getDeclaredField("isRatingDialogShown");
        rated.setAccessible(true);
        rated.set(null, false);

        ActivityController<NautilusCricket2014> game = Robolectric.buildActivity(NautilusCricket2014.class).setup();
        ViewGroup content = game.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // Waiting for both the two ad requests and super_over's price makes sure setup's
        // background work is done before the dialog is read.
        assertTrue(Host.waitFor(() -> server.parIds.size() == 2 && "$2.49".equals(NautilusCricket2014.IAB_GetItemPrice("super_over"))));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Nautilus Cricket 2014", shadowOf(rate).getTitle().toString());
        PushManager push = PushManager.getInstance(game.get());
        assertTrue(push.shouldStackNotifications);
        assertEquals(R.drawable.icon, push.notificationIcon);
        assertTrue(FlurryAgent.sessionOpen);

        // A second game start must leave the same dialog as the latest one, since the static flag
        // is now set.
        Robolectric.buildActivity(NautilusCricket2014.class).setup();
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());

        game.pause().stop();
        assertFalse(FlurryAgent.sessionOpen);
        game.destroy();
        assertNull(NautilusCricket2014.mHelper);
        assertNull(NautilusCricket2014.madLayout);
        // Along with clearing mHelper, destroy leaves exactly one service connection unbound.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void nativeToastMsgShowsToastLayout() throws Exception {
        Host.adServer();
        Robolectric.buildActivity(NautilusCricket2014.class).setup();
        NautilusCricket2014.nativeToastMsg("Six!");
        // The toast uses a custom layout, so its text is read from the toastmsg view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toastmsg);
        assertEquals("Six!", text.getText().toString());
    }

    @Test
    public void rateOpensStorePageAndRefusalIsKept() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null editor, the positive button still opens the store page for the game's
        // package.
        AppRater.showRateDialog(activity, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("market://details?id=org.cocos2dx.NautilusCricket2014", shadowOf(activity).getNextStartedActivity().getDataString());

        SharedPreferences preferences = activity.getSharedPreferences("apprater", 0);
        // With a real editor, declining writes dontshowagain as true into the apprater
        // preferences.
        AppRater.showRateDialog(activity, preferences.edit());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.waitFor(() -> preferences.getBoolean("dontshowagain", false)));
    }
}
