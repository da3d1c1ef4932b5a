/*
 * Lists every extra of the launching intent as "key: value" lines in a plain TextView that fills
 * the screen.
 */
package org.cocos2dx.NautilusCricket2014;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows what the payment screen handed back; SuccessActivity and FailureActivity do the same. */
public class CanceledActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder shown = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        // Each value goes through StringBuilder.append(Object), so a null shows as "null" and
        // other objects show through their toString.
        for (String key : extras.keySet()) {
            shown.append(key).append(": ").append(extras.get(key)).append('\n');
        }
        TextView text = new TextView(this);
        text.setText(shown);
        setContentView(text);
    }
}
