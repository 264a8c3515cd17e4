package app.provisioning;

import app.util.HashUtil;

/**
 * Update reporting a revoked provisioning. Equality and hash use only reason, which must be
 * non-null for hashCode. It prints as "Dicabut(alasan=...)".
 */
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
        return b1.j_2.a(this.reason, provisionRevoked.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return HashUtil.finishString(new java.lang.StringBuilder("Dicabut(alasan="), this.reason, ")");
    }
}
