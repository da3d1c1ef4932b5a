package in.verse.mpayment.request;

import in.verse.mpayment.constants.Currency;

import java.io.Serializable;

/** Stand-in for an item with its currency. */
public class Item implements Serializable {
    final ItemDetail detail;
    final Currency currency;

    public Item(ItemDetail detail, Currency currency) {
        this.detail = detail;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return detail + " " + currency;
    }
}
