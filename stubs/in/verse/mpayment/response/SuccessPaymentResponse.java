package in.verse.mpayment.response;

import in.verse.mpayment.request.Item;

import java.io.Serializable;

/** Stand-in for the answer to a paid request. */
public class SuccessPaymentResponse implements Serializable {
    final Item item;

    public SuccessPaymentResponse(Item item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Paid " + item;
    }
}
