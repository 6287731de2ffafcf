package contract;

import app.billing2.Sku;
import app.presenter.Presenter;

/**
 * The licence-upgrade presenter of the purchase screens.
 */
public interface PurchasePresenterContract extends Presenter {

    /** Loads the skus of the screen's JSON config; with reloadOnFailure a failed load refreshes the licence. */
    void loadSkuList(String skuListConfigJson, boolean reloadOnFailure);

    /** Refreshes the licence from the store; forced skips the once-a-day limit. */
    void refreshLicenseStatus(boolean forced);

    /** Starts buying the sku. */
    void purchase(Sku sku);
}
