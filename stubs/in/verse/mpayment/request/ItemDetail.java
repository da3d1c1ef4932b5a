package in.verse.mpayment.request;

import in.verse.mpayment.constants.DiscountType;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for an item to pay for: id, name, price and discount. */
public class ItemDetail implements Serializable {
    final String id;
    final String name;
    final BigDecimal price;
    final BigDecimal discount;
    final DiscountType discountType;

    public ItemDetail(String id, String name, BigDecimal price, BigDecimal discount, DiscountType discountType) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.discount = discount;
        this.discountType = discountType;
    }

    @Override
    public String toString() {
        return name + " " + price.subtract(discount);
    }
}
