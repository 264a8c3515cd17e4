/*
 * Value object carrying the reason a provisioning attempt failed. Two instances are equal exactly
 * when their reason strings are equal.
 */
package app.provisioning;

import java.util.Objects;

public final class FailedState implements ProvisioningState {
    public final String reason;

    public FailedState(String reason) {
        // Rejecting null here lets hashCode and toString use reason without their own null checks.
        Objects.requireNonNull(reason, "alasan");
        this.reason = reason;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof FailedState) == false) return false;
        FailedState o = (FailedState) other;
        if (!Objects.equals(this.reason, o.reason)) return false;
        return true;
    }

    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        return new StringBuilder("Gagal(alasan=").append(this.reason).append(')').toString();
    }
}
