/*
 * Failed outcome of license parsing, carrying a reason text that alone decides equality and hash;
 * TemplateMapper in mode 0 turns it into a FailedState with the same reason.
 */
package app.provisioning;

import app.license.AppUtils;

public final class ProvisioningFailure extends AppUtils {
    public final String reason;

    public ProvisioningFailure(String alasan) {
        super(0);
        b1.j_2.e(alasan, "alasan");
        this.reason = alasan;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProvisioningFailure)) return false;
        ProvisioningFailure other = (ProvisioningFailure) o;
        if (!b1.j_2.a(this.reason, other.reason)) return false;
        return true;
    }

    public int hashCode() {
        return this.reason.hashCode();
    }

    public String toString() {
        // Printed as Gagal(alasan=...), not under the Java field name.
        return Z.O_2.h(new StringBuilder("Gagal(alasan="), this.reason, ")");
    }
}
