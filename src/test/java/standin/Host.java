package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StandInStore;
import com.evsalin.sdk.lib.and.EvsalinView;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

/** The host's part in tests: the stand-in ad server, the main looper, what a screen shows. */
public final class Host {
    private static AdServer adServer;

    /** A new stand-in ad server on this machine, with the ad SDK's setting pointed at it. */
    public static AdServer adServer() throws IOException {
        if (adServer != null) {
            adServer.stop();
        }
        adServer = new AdServer();
        EvsalinView.adServerUrl = adServer.url();
        return adServer;
    }

    /** Play's billing service, as the host hands it to bindService. */
    public static StandInStore playStore(boolean subscriptions) {
        StandInStore store = new StandInStore(RuntimeEnvironment.getApplication(), subscriptions);
        // Robolectric returns this store to any bindService for exactly this component, so the
        // package and class names must match what the app binds to. Each call replaces the store
        // registered by an earlier call.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        return store;
    }

    /** Runs the main looper until done holds, for five seconds at most; whether it holds. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each pass, so a condition that already holds returns
        // without idling. Each pass idles the main looper and then sleeps 10 ms, and 500 passes of
        // 10 ms give the five seconds. The sleep leaves background threads time to post their work
        // before the next idle.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything posted during the last sleep, and the condition is read
        // again so that the result reflects that work.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** The first view under root that shows text, or null. */
    public static View withText(View root, String text) {
        // contentEquals compares characters, so a TextView whose text is a styled CharSequence
        // still matches a plain String. Button is a TextView, so buttons are found too.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view under root that matches, or null. */
    public static View find(View root, Predicate<View> matches) {
        // Pre-order: root is tested before its children. For a plain View, the loop's instanceof
        // check ends the search at once.
        if (matches.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views and texts under view, one a line. */
    public static String shown(View view) {
        // A TextView or subclass such as Button adds its text in quotes after the simple class
        // name, for example Button "Close".
        String line = view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "") + "\n";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // In multiline mode ^ matches at the start of every line of the child's output,
                // but not after its final newline, so each level adds two spaces: a grandchild
                // line starts with four.
                line += shown(((ViewGroup) view).getChildAt(i)).replaceAll("(?m)^", "  ");
            }
        }
        return line;
    }
}
