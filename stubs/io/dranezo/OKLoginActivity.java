package io.dranezo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.facebook.Session;

/** Stand-in for the sign-in screen: signing in opens the Facebook session and tells the handler. */
public class OKLoginActivity extends Activity {
    private static OKLoginActivityHandler activityHandler;

    public static void setActivityHandler(OKLoginActivityHandler handler) {
        activityHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button signIn = new Button(this);
        signIn.setText("Sign in with Facebook");
        signIn.setOnClickListener(v -> {
            DraneZo.currentUser = new OKUser("Player");
            Session.setActiveSession(new Session());
            if (activityHandler != null) {
                activityHandler.onLoginDialogComplete();
            }
            finish();
        });
        setContentView(signIn);
    }
}
