package in.verse.mpayment.constants;

/** Stand-in for the operator billing's currencies. */
public enum Currency {
    INR
}
