/*
 * Two billing service error kinds: service unavailable, or OTHER for everything else.
 */
package billing;

public enum BillingServiceError{
    BILLING_SERVICE_UNAVAILABLE,
    OTHER
}
