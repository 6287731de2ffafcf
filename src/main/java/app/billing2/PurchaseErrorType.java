package app.billing2;

/**
 * Lists the kinds of purchase failure, each tagged with a lowercase string label.
 */
public enum PurchaseErrorType {
    CONFIRM_ERROR("confirm_error"),
    CONFIRM_NOT_PURCHASED("confirm_not_purchased"),
    PAYMENT_CANCELLED("payment_cancelled"),
    PLAY_IAB_ERROR("iab_error"),
    NO_USER_TOKEN("no_user_token"),
    USER_TOKEN_INVALID("user_token_invalid"),
    SKU_ALREADY_PURCHASED("sku_already_purchased"),
    OTHER("other");
    
    /**
     * Each label is the constant's name in lowercase, except PLAY_IAB_ERROR, whose label is
     * iab_error.
     */
    public final String value;

    PurchaseErrorType(String str) {
        this.value = str;
    }
}
