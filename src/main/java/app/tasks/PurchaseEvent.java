package app.tasks;

import com.android.billingclient.api.Purchase;

/**
 * The revenue of one store purchase, as the purchase events report it.
 */
public final class PurchaseEvent {
    public final String currency;
    /** The price paid now: the intro price when one applies, else the base price. */
    public final double value;
    public final String skuId;
    /** "inapp", "subs" or "unknown". */
    public final String iapType;
    public final String scene;
    public final boolean freeTrial;
    public final boolean discountOffer;
    /** The price estimated over the first renewal for a subscription; value for a one-time item. */
    public final double estimatedValue;
    public final Purchase purchase;

    public PurchaseEvent(String currency, double value, String skuId, String iapType, String scene,
                         boolean freeTrial, boolean discountOffer, double estimatedValue, Purchase purchase) {
        this.currency = currency;
        this.value = value;
        this.skuId = skuId;
        this.iapType = iapType;
        this.scene = scene;
        this.freeTrial = freeTrial;
        this.discountOffer = discountOffer;
        this.estimatedValue = estimatedValue;
        this.purchase = purchase;
    }
}
