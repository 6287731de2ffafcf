package app.billing2;

import androidx.annotation.NonNull;

import java.util.Arrays;

import app.util.EnumNames;

public final class RefreshLicenseParam {
    public boolean mCheckUpgrade;
    public boolean mForceRefresh;
    public String[] mOtherPackageNames;
    public String mPackageName;
    public boolean mShouldCheckLicenseByAdidAndFirebaseId;
    /**
     * Defaults are skuGroup "default" and mUserType 1. All other fields start null or false.
     */
    public String mSkuGroup = "default";
    public String mUserToken;
    public int mUserType = 1;

    /**
     * Exposes a fresh instance carrying the defaults above.
     */
    public static final class RefreshLicenseParamBuilder {
        public final RefreshLicenseParam params = new RefreshLicenseParam();
    }

    @NonNull
    public final String toString() {
        // mUserType is printed by name through EnumNames. The user token appears in full.
        StringBuilder sb = new StringBuilder("RefreshLicenseParam{forceRefresh=");
        sb.append(this.mForceRefresh);
        sb.append(", checkUpgrade=");
        sb.append(this.mCheckUpgrade);
        sb.append(", shouldCheckLicenseByAdidAndFirebaseId=");
        sb.append(this.mShouldCheckLicenseByAdidAndFirebaseId);
        sb.append(", skuGroup='");
        sb.append(this.mSkuGroup);
        sb.append("', userType=");
        sb.append(EnumNames.userTypeName(this.mUserType));
        sb.append(", userToken='");
        sb.append(this.mUserToken);
        sb.append("', packageName='");
        sb.append(this.mPackageName);
        sb.append("', otherPackageNames=");
        return com.applovin.mediation.adapters.b.e(sb, Arrays.toString(this.mOtherPackageNames), '}');
    }
}
