package mp;

import android.content.Intent;

/** Stand-in for the global operator billing's answer: 1 pending, 2 paid, 3 failed. */
public class PaymentResponse {
    final int billingStatus;

    public PaymentResponse(Intent data) {
        this.billingStatus = data.getIntExtra("billing_status", 0);
    }

    public int getBillingStatus() {
        return billingStatus;
    }
}
