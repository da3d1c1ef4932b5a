package in.verse.mpayment.response;

import in.verse.mpayment.request.Item;

import java.io.Serializable;

/** Stand-in for the answer to a request that was not paid. */
public class FailedPaymentResponse implements Serializable {
    final Item item;

    public FailedPaymentResponse(Item item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Payment failed for " + item;
    }
}
