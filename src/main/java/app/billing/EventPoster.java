package app.billing;

import iab.LoadItemsCallback;

/**
 * Carries a sku query's result listener through the billing manager's query.
 */
public final class EventPoster implements BillingManager.QueryCallback {
    public final LoadItemsCallback listener;

    public EventPoster(LoadItemsCallback listener) {
        this.listener = listener;
    }
}
