package app.subscription;

/**
 * Subscription details one of AppComponents' providers supplies. AppComponents calls nothing on it.
 */
public interface SubscriptionInfo {
}
