package revenue;

import app.tasks.PurchaseEvent;

/**
 * Told of each verified in-app purchase's estimated revenue.
 */
public interface RevenueListener {
    void onRevenue(PurchaseEvent event);
}
