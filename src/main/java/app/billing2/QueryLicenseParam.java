/*
 * Mutable set of license-query inputs: user and purchase tokens, SKU group, package names and the
 * mUseAdidAndFirebaseId flag. Its nested builder only exposes a fresh instance whose fields start
 * null or false. toString prints every field, with the tokens in full.
 */
package app.billing2;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class QueryLicenseParam {
    public String mPackageName;
    public String[] mOtherPackageNames;
    public String mPurchaseToken;
    public String mSkuGroup;
    public String mUserToken;
    public boolean mUseAdidAndFirebaseId;

    public static final class QueryLicenseParamBuilder {
        /**
         * Callers fill in fields directly on this instance, since the builder has no setters.
         */
        public final QueryLicenseParam params = new QueryLicenseParam();
    }

    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("QueryLicenseParam{mUserToken='");
        sb.append(this.mUserToken);
        sb.append("', mUseAdidAndFirebaseId=");
        sb.append(this.mUseAdidAndFirebaseId);
        sb.append(", mPurchaseToken='");
        sb.append(this.mPurchaseToken);
        sb.append("', mSkuGroup='");
        sb.append(this.mSkuGroup);
        sb.append("', mPackageName='");
        sb.append(this.mPackageName);
        sb.append("', mOtherPackageNames=");
        // A null mOtherPackageNames array prints as null through Arrays.toString.
        return com.applovin.mediation.adapters.b.e(sb, Arrays.toString(this.mOtherPackageNames), '}');
    }
}
