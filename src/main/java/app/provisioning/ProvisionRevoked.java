/*
 * ProvisionUpdate case saying that provisioning was revoked, along with the reason.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisionRevoked implements ProvisionUpdate {
    public final String reason;

    public ProvisionRevoked(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.ProvisionRevoked)) {
            return false;
        }
        app.provisioning.ProvisionRevoked provisionRevoked = (app.provisioning.ProvisionRevoked) obj;
        return Intrinsics.areEqual(this.reason, provisionRevoked.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        // Dicabut is a label that no other type here prints.
        return "Dicabut(alasan=" + this.reason + ")";
    }
}
