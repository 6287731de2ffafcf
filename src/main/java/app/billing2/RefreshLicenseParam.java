/*
 * Mutable options for a license refresh: force and upgrade-check flags, the lookup mode, SKU
 * group, user type, token and package names. A nested builder hands out one fresh instance, which
 * callers fill in field by field.
 */
package app.billing2;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class RefreshLicenseParam {
    public boolean checkUpgrade;
    public boolean forceRefresh;
    public String[] otherPackageNames;
    public String packageName;
    public boolean shouldCheckLicenseByAdidAndFirebaseId;
    /**
     * Defaults are skuGroup "default" and userType 1. All other fields start null or false.
     */
    public String skuGroup = "default";
    public String userToken;
    public int userType = 1;

    public static final class Builder {
        /**
         * The new instance already carries the skuGroup and userType defaults, so callers set only
         * the fields that differ.
         */
        public final RefreshLicenseParam param = new RefreshLicenseParam();
    }

    @NonNull
    public final String toString() {
        // The user token appears in full.
        StringBuilder sb = new StringBuilder("RefreshLicenseParam{forceRefresh=");
        // Prints the flags first, then the group, user type, token and package names, in that
        // order.
        sb.append(this.forceRefresh);
        sb.append(", checkUpgrade=");
        sb.append(this.checkUpgrade);
        sb.append(", shouldCheckLicenseByAdidAndFirebaseId=");
        sb.append(this.shouldCheckLicenseByAdidAndFirebaseId);
        sb.append(", skuGroup='");
        sb.append(this.skuGroup);
        sb.append("', userType=");
        sb.append(this.userType);
        sb.append(", userToken='");
        sb.append(this.userToken);
        sb.append("', packageName='");
        sb.append(this.packageName);
        sb.append("', otherPackageNames=");
        // A null otherPackageNames array prints as null through Arrays.toString.
        return com.applovin.mediation.adapters.b.e(sb, Arrays.toString(this.otherPackageNames), '}');
    }
}
