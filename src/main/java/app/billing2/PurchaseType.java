package app.billing2;

/**
 * Two purchase kinds, subscription and in-app, each with a short lowercase name.
 */
public enum PurchaseType {
    SUBS("subs"),
    IAP("iap");
    
    public final String value;

    PurchaseType(String str) {
        this.value = str;
    }

    /**
     * Matches the name exactly and is case-sensitive, so "SUBS" or null throws
     * IllegalArgumentException.
     */
    public static PurchaseType fromName(String str) {
        for (PurchaseType purchaseType : values()) {
            if (purchaseType.value.equals(str)) {
                return purchaseType;
            }
        }
        throw new IllegalArgumentException(androidx.appcompat.widget.c_2.c("Unknown name for PurchaseType, Name: ", str));
    }
}
