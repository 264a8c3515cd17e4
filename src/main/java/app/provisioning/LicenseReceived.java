/*
 * LicenseFetchResult case carrying the fetched license string, compared and hashed by that string.
 */
package app.provisioning;

import app.util.HashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class LicenseReceived implements LicenseFetchResult {
    public final String license;

    /**
     * The license is stored without a null check, unlike the reason in LicenseFetchFailure.
     */
    public LicenseReceived(String license) {
        this.license = license;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.LicenseReceived)) {
            return false;
        }
        app.provisioning.LicenseReceived licenseReceived = (app.provisioning.LicenseReceived) obj;
        return Intrinsics.areEqual(this.license, licenseReceived.license);
    }

    @Override
    public final int hashCode() {
        return this.license.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        // Builds the Dapat(lisensi=...) text through HashUtil.finishString.
        return HashUtil.finishString(new java.lang.StringBuilder("Dapat(lisensi="), this.license, ")");
    }
}
