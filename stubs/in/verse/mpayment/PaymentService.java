package in.verse.mpayment;

import android.content.Context;
import android.content.Intent;

import in.verse.mpayment.request.PaymentRequest;

/** Stand-in for the operator billing service: hands out the intent of its payment screen. */
public class PaymentService {
    private static final PaymentService instance = new PaymentService();

    public static PaymentService getInstance() {
        return instance;
    }

    public Intent getPaymentIntent(PaymentRequest request, Context context, String msisdn, boolean showConfirmation, boolean testMode) {
        return new Intent(context, PaymentActivity.class).putExtra("PaymentRequest", request);
    }
}
