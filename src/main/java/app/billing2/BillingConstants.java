/*
 * A final class that declares no fields or methods.
 */
package app.billing2;

public final class BillingConstants {
}
