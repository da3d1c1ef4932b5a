package in.verse.mpayment.constants;

/** Stand-in for the operator billing's discount kinds. */
public enum DiscountType {
    AMOUNT
}
