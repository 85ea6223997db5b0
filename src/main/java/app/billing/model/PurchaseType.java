package app.billing.model;

/**
 * State of a purchase as reported by Google Play Billing.
 * The order matches Play Billing's int purchase state (0, 1, 2):
 * PayActivity picks the constant with {@code PurchaseType.values()[purchase.getPurchaseState()]}.
 */
public enum PurchaseType {
    UNSPECIFIED_STATE,
    PURCHASED,
    PENDING
}
