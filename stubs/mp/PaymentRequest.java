package mp;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the global operator billing's payment request. */
public class PaymentRequest {
    final String serviceId;
    final String productName;
    final String displayString;

    PaymentRequest(PaymentRequestBuilder builder) {
        this.serviceId = builder.serviceId;
        this.productName = builder.productName;
        this.displayString = builder.displayString;
    }

    public Intent toIntent(Context context) {
        return new Intent(context, PaymentActivity.class).putExtra("service_id", serviceId)
                .putExtra("product_name", productName).putExtra("display_string", displayString);
    }

    public static class PaymentRequestBuilder {
        String serviceId;
        String productName;
        String displayString;

        /**
         * The secret is dropped; the library's builder keeps it.
         */
        public void setService(String serviceId, String inAppSecret) {
            this.serviceId = serviceId;
        }

        public void setDisplayString(String displayString) {
            this.displayString = displayString;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        /**
         * Ignored here; the library records whether the product is consumable.
         */
        public void setConsumable(boolean consumable) {
        }

        public void setIcon(int icon) {
        }

        public PaymentRequest build() {
            return new PaymentRequest(this);
        }
    }
}
