package in.verse.mpayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import in.verse.mpayment.request.PaymentRequest;
import in.verse.mpayment.response.FailedPaymentResponse;
import in.verse.mpayment.response.SuccessPaymentResponse;

/** Stand-in for the operator's payment screen: answers 1000 (cancelled) unless a test sets answer to 2000 or 5000. */
public class PaymentActivity extends Activity {
    public static int answer = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentRequest request = (PaymentRequest) getIntent().getSerializableExtra("PaymentRequest");
        Intent data = new Intent();
        if (answer == 2000) {
            data.putExtra("SuccessPaymentResponse", new SuccessPaymentResponse(request.item));
        } else if (answer == 5000) {
            data.putExtra("FailedPaymentResponse", new FailedPaymentResponse(request.item));
        } else {
            data.putExtra("PaymentItem", request.item);
        }
        setResult(answer, data);
        finish();
    }
}
