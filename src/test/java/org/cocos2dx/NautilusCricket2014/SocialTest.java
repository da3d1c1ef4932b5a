/*
 * Tests leaderboards, sign-in, the profile and wall posts launched from the game's static methods.
 * setUp clears the active Facebook session so each test starts signed out. opened checks which
 * screen the game started next, builds it and returns its first content view's text. signIn calls
 * checkForLogin, which opens OKLoginActivity, and clicks its Facebook button. The handler code
 * decides whether sign-in leads to the profile or to a post.
 */
package org.cocos2dx.NautilusCricket2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;

import io.dranezo.OKLoginActivity;
import io.dranezo.leaderboards.OKLeaderboardsActivity;
import io.dranezo.user.OKUserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** Leaderboards, sign-in and profile, a score posted on the wall. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    NautilusCricket2014 game;

    @Before
    public void setUp() throws Exception {
        Host.adServer();
        Session.setActiveSession(null);
        game = Robolectric.buildActivity(NautilusCricket2014.class).setup().get();
    }

    /** The screen the game opened next, started, and what it shows. */
    String opened(Class<? extends Activity> screenClass) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(screenClass, intent).setup().get().findViewById(android.R.id.content);
        // Each screen used here puts one TextView first in its content, so its text stands for the
        // screen.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    void signIn(String msg, int handler) {
        NautilusCricket2014.checkForLogin(msg, handler);
        Intent login = shadowOf(game).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(OKLoginActivity.class, login).setup().get();
        Host.withText(screen.getWindow().getDecorView(), "Sign in with Facebook").performClick();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastmsg)).getText().toString();
    }

    @Test
    public void scoresSubmittedAndListedBestFirst() {
        // Scores go to boards 7 and 8; board 7 must list 340 before 120, with nothing from board
        // 8.
        NautilusCricket2014.SubmitScore(120, 7);
        NautilusCricket2014.SubmitScore(340, 7);
        NautilusCricket2014.SubmitScore(50, 8);
        NautilusCricket2014.ShowLeaderboard(7);
        String board = opened(OKLeaderboardsActivity.class);
        assertTrue(board, board.matches("Leaderboard 7\n1\\. \\w+  Score: 340\n2\\. \\w+  Score: 120\n"));
        // The combined screen also lists board 8 with its single entry.
        NautilusCricket2014.ShowAllLeaderboards();
        assertTrue(opened(OKLeaderboardsActivity.class).contains("Leaderboard 8\n1. "));
    }

    @Test
    public void signInLeadsToProfileThenProfileAtOnce() {
        signIn("", NautilusCricket2014.HANDLE_LOGIN);
        assertTrue(opened(OKUserProfileActivity.class).contains("Profile: Player"));
        // Once signed in, checkForLogin opens the profile at once without a login screen.
        NautilusCricket2014.checkForLogin("", NautilusCricket2014.HANDLE_LOGIN);
        assertTrue(opened(OKUserProfileActivity.class).contains("Profile: Player"));
    }

    @Test
    public void scorePostedOnWallAfterSignInAndPermissionAskedOnce() throws Exception {
        // The message is comma-separated: result, two words, margin and unit letter; here it
        // becomes a 5-wicket win.
        signIn("won,the,match,5,w", NautilusCricket2014.HANDLE_POSTONWALL);
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("My Team won the match by 5 wickets", Request.wall.get(Request.wall.size() - 1).getString("message"));
        assertEquals("Sucessfully Posted on your Wall", toast());
        // askPermission is false after the first post, so permission is not asked for again.
        assertEquals(false, game.askPermission);

        // Each pair is an input and its wall text: a margin of 1 keeps run or wicket singular, 12
        // gives runs, and with no margin and unit the text ends after the words.
        String[][] rules = {{"won,by,chasing,1,r", "My Team won by chasing by 1 run"}, {"won,by,chasing,12,r", "My Team won by chasing by 12 runs"},
                {"lost,the,final,1,w", "My Team lost the final by 1 wicket"}, {"lost,the,final", "My Team lost the final"}};
        for (String[] rule : rules) {
            game.postScoreonWall(rule[0]);
            // doPostMsg is polled as the sign that the post has finished.
            assertTrue(Host.waitFor(() -> game.doPostMsg));
            assertEquals(rule[1], Request.wall.get(Request.wall.size() - 1).getString("message"));
        }
    }

    @Test
    public void postRefusedWithoutPublishPermissionToastsFailure() throws Exception {
        signIn("", NautilusCricket2014.HANDLE_LOGIN);
        // A fresh Session lacks publish permission, and with askPermission false none is
        // requested, so the post must fail with a toast and add nothing to the wall.
        Session.setActiveSession(new Session());
        game.askPermission = false;
        int posts = Request.wall.size();
        NautilusCricket2014.checkForLogin("won,the,match", NautilusCricket2014.HANDLE_POSTONWALL);
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(posts, Request.wall.size());
        assertEquals("Failed to Post on Wall ,Try Again !", toast());
    }
}
