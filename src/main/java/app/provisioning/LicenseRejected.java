/*
 * LoginResult case carrying the reason a login was rejected, kept apart from LicenseFailure by its
 * class.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class LicenseRejected implements LoginResult {
    public final String reason;

    /**
     * Takes the reason with no null check, unlike LicenseFailure.
     */
    public LicenseRejected(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.LicenseRejected)) {
            return false;
        }
        app.provisioning.LicenseRejected licenseRejected = (app.provisioning.LicenseRejected) obj;
        return Intrinsics.areEqual(this.reason, licenseRejected.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        // Prints as Ditolak(alasan=...), the same form ProvisionRejected uses.
        return "Ditolak(alasan=" + this.reason + ")";
    }
}
