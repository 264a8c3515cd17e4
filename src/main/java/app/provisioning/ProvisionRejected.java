/*
 * ProvisionResult case for a rejected provisioning request, holding the reason as given.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisionRejected implements ProvisionResult {
    public final String reason;

    public ProvisionRejected(String reason) {
        // The reason is not null-checked, unlike in ProvisionFailure.
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.ProvisionRejected)) {
            return false;
        }
        app.provisioning.ProvisionRejected provisionRejected = (app.provisioning.ProvisionRejected) obj;
        return Intrinsics.areEqual(this.reason, provisionRejected.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Ditolak(alasan=" + this.reason + ")";
    }
}
