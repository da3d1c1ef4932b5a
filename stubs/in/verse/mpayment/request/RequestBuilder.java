package in.verse.mpayment.request;

/** Stand-in for the payment request's builder. */
public class RequestBuilder {
    private String merchantKey;
    private String applicationKey;
    private Item item;

    public static RequestBuilder getInstance() {
        return new RequestBuilder();
    }

    public RequestBuilder setCredentials(String merchantKey, String applicationKey) {
        this.merchantKey = merchantKey;
        this.applicationKey = applicationKey;
        return this;
    }

    public RequestBuilder setItem(Item item) {
        this.item = item;
        return this;
    }

    public PaymentRequest buildRequest() {
        return new PaymentRequest(merchantKey, applicationKey, item);
    }
}
