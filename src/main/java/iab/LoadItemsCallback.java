package iab;

import androidx.annotation.NonNull;

import java.util.Map;

import app.billing2.BillingErrorCode;
import app.billing2.PlaySkuDetailInfo;

/**
 * Told, on the main thread, how loading the store's details of a screen's skus ended.
 */
public interface LoadItemsCallback {

    void onLoadItemsFailed(@NonNull BillingErrorCode err);

    /** detailsBySkuId: the store's details of each sku it knows. */
    void onLoadItemsSuccess(@NonNull Map<String, PlaySkuDetailInfo> detailsBySkuId);
}
