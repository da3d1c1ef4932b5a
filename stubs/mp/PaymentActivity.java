package mp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the global operator's payment screen: answers status 3 (failed, unpaid) unless a test sets another. */
public class PaymentActivity extends Activity {
    public static int billingStatus = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra("billing_status", billingStatus));
        finish();
    }
}
