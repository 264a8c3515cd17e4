/*
 * LoginResult case carrying a non-null reason for a failed attempt, compared and hashed by that
 * reason.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class LicenseFailure implements LoginResult {
    public final String reason;

    public LicenseFailure(String reason) {
        Intrinsics.checkNotNullParameter(reason, "alasan");
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.LicenseFailure)) {
            return false;
        }
        app.provisioning.LicenseFailure licenseFailure = (app.provisioning.LicenseFailure) obj;
        return Intrinsics.areEqual(this.reason, licenseFailure.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        // GroupsFailure, ProvisionError and ProvisionFailure print this same Gagal form, so the
        // class, not toString, tells them apart.
        return "Gagal(alasan=" + this.reason + ")";
    }
}
