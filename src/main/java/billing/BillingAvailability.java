/*
 * Enumerates four billing availability states, with OTHER covering any remaining case.
 */
package billing;

public enum BillingAvailability {
    BILLING_SERVICE_UNAVAILABLE,
    NO_USER_TOKEN,
    USER_TOKEN_INVALID,
    OTHER
}
