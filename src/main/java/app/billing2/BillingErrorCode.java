/*
 * Enumerates billing failure categories, from service outages to bad parameters, plus MISC.
 */
package app.billing2;

public enum BillingErrorCode {
    SERVICE_UNAVAILABLE,
    BILLING_UNAVAILABLE,
    BILLING_CONNECT_TIMEOUT,
    INVALID_SKU_LIST_JSON,
    INVALID_PARAMETER,
    MISC
}
