/*
 * Carries the inputs for verifying a purchase: the package name, user and purchase tokens,
 * signature, SKU id and SKU type.
 */
package app.billing2;

import androidx.annotation.NonNull;

/**
 * Mutable holder whose fields start null. The builder exposes a fresh instance in param.
 */
public final class VerifyPurchaseParam {
    public String packageName;
    public String userToken;
    public String purchaseToken;
    public String signature;
    public String skuId;
    public PurchaseType skuType;

    public static final class Builder {
        public final VerifyPurchaseParam param = new VerifyPurchaseParam();
    }

    @NonNull
    public final String toString() {
        // Prints every field except signature, with the tokens in full.
        StringBuilder sb = new StringBuilder("VerifyPurchaseParam{mPackageName='");
        sb.append(this.packageName);
        sb.append("', mUserToken='");
        sb.append(this.userToken);
        sb.append("', mPurchaseToken='");
        sb.append(this.purchaseToken);
        sb.append("', mSkuId='");
        sb.append(this.skuId);
        sb.append("', mSkuType=");
        // skuType prints through the enum's toString, which gives the constant name rather than
        // its lowercase value.
        sb.append(this.skuType);
        sb.append('}');
        return sb.toString();
    }
}
