package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for Google Play's buy screen: answers with the purchase the store put in, else cancelled. */
public class BuyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean bought = getIntent().hasExtra("INAPP_PURCHASE_DATA");
        Intent answer = new Intent().putExtras(getIntent()).putExtra("RESPONSE_CODE", bought ? 0 : 1);
        setResult(bought ? RESULT_OK : RESULT_CANCELED, answer);
        // Ends at once with no screen, where Play waits for the user.
        finish();
    }
}
