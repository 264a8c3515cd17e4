/*
 * ProvisionUpdate case reporting a provisioning error with a non-null reason.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisionError implements ProvisionUpdate {
    public final String reason;

    public ProvisionError(String reason) {
        Intrinsics.checkNotNullParameter(reason, "alasan");
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.ProvisionError)) {
            return false;
        }
        app.provisioning.ProvisionError provisionError = (app.provisioning.ProvisionError) obj;
        return Intrinsics.areEqual(this.reason, provisionError.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        // ProvisionFailure, which belongs to ProvisionResult instead, prints the same Gagal text.
        return "Gagal(alasan=" + this.reason + ")";
    }
}
