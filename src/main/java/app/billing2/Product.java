/*
 * Base class for purchasable items, holding a SKU id and a price, whose subclasses report their
 * purchase type.
 */
package app.billing2;

import androidx.annotation.NonNull;

public abstract class Product {
    public final double price;
    public final String skuId;

    public Product(@NonNull String str, double d) {
        this.skuId = str;
        this.price = d;
    }

    public abstract PurchaseType getSkuType();
}
