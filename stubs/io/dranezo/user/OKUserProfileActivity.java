package io.dranezo.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.dranezo.DraneZo;

/** Stand-in for the profile screen: the signed-in user's nick. */
public class OKUserProfileActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(DraneZo.getCurrentUser() != null ? "Profile: " + DraneZo.getCurrentUser().getUserNick() : "Not signed in");
        setContentView(text);
    }
}
