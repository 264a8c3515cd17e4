package app.provisioning;

import app.util.HashUtil;

/**
 * Provisioning failure. Equality and hash use only reason. Its "Gagal(alasan=...)" text is shared
 * with ProvisionError and other failures, but equals still separates them by type.
 */
public final class ProvisionFailure implements ProvisionResult {
    public final String reason;

    public ProvisionFailure(String reason) {
        b1.j_2.e(reason, "alasan");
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
        return b1.j_2.a(this.reason, provisionFailure.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return HashUtil.finishString(new java.lang.StringBuilder("Gagal(alasan="), this.reason, ")");
    }
}
