package in.verse.mpayment.request;

import java.io.Serializable;

/** Stand-in for a payment request: the credentials and the item. */
public class PaymentRequest implements Serializable {
    final String merchantKey;
    final String applicationKey;
    public final Item item;

    PaymentRequest(String merchantKey, String applicationKey, Item item) {
        this.merchantKey = merchantKey;
        this.applicationKey = applicationKey;
        this.item = item;
    }
}
