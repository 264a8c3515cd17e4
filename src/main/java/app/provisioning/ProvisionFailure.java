/*
 * ProvisionResult case for a failed provisioning request, carrying a required reason.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisionFailure implements ProvisionResult {
    public final String reason;

    public ProvisionFailure(String reason) {
        Intrinsics.checkNotNullParameter(reason, "alasan");
        // With a null reason the constructor throws through the Kotlin null check before the field
        // is set.
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.ProvisionFailure)) {
            return false;
        }
        app.provisioning.ProvisionFailure provisionFailure = (app.provisioning.ProvisionFailure) obj;
        return Intrinsics.areEqual(this.reason, provisionFailure.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Gagal(alasan=" + this.reason + ")";
    }
}
