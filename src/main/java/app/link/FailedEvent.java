/*
 * A LinkEvent reporting a failed connection with a non-null detail message, compared and hashed by
 * that message alone.
 */
package app.link;

import kotlin.jvm.internal.Intrinsics;

/** Koneksi gagal. */
public final class FailedEvent extends LinkEvent {
    public final String detail;

    public FailedEvent(String detail) {
        super();
        // Rejecting null here is what lets hashCode call detail.hashCode() without a guard.
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.detail = detail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailedEvent)) {
            return false;
        }
        FailedEvent otherState = (FailedEvent) other;
        if (!Intrinsics.areEqual(this.detail, otherState.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.detail.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(detail=" + this.detail + ")";
    }
}
