/*
 * LicenseCheckResult case holding a list of configuration errors, compared by list equality.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidConfig implements LicenseCheckResult {
    public final java.util.List errors;

    /**
     * LicenseGate.redeemLicense builds this from the errors of a ValidationErrors state; the list
     * is kept as given, without a null check.
     */
    public InvalidConfig(java.util.List errors) {
        this.errors = errors;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.InvalidConfig)) {
            return false;
        }
        app.provisioning.InvalidConfig invalidConfig = (app.provisioning.InvalidConfig) obj;
        return Intrinsics.areEqual(this.errors, invalidConfig.errors);
    }

    @Override
    public final int hashCode() {
        return this.errors.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        return "KonfigurasiTidakSah(errors=" + this.errors + ")";
    }
}
