package app.billing2;

import androidx.annotation.NonNull;

/**
 * Mutable holder whose fields start null. The builder exposes a fresh instance in params.
 */
public final class VerifyPurchaseParam {
    public String mPackageName;
    public String mUserToken;
    public String mPurchaseToken;
    public String mSignature;
    public String mSkuId;
    public PurchaseType mSkuType;

    public static final class VerifyPurchaseParamBuilder {
        public final VerifyPurchaseParam params = new VerifyPurchaseParam();
    }

    @NonNull
    public final String toString() {
        // The output includes the user token, purchase token and signature in full.
        StringBuilder sb = new StringBuilder("VerifyPurchaseParam{mPackageName='");
        sb.append(this.mPackageName);
        sb.append("', mUserToken='");
        sb.append(this.mUserToken);
        sb.append("', mPurchaseToken='");
        sb.append(this.mPurchaseToken);
        sb.append("', mSkuId='");
        sb.append(this.mSkuId);
        sb.append("', mSkuType=");
        sb.append(this.mSkuType);
        sb.append('}');
        return sb.toString();
    }
}
