/*
 * A LinkEvent reporting that the session was revoked, carrying a non-null reason that alone
 * decides equality and the hash.
 */
package app.link;

import kotlin.jvm.internal.Intrinsics;

/** Sesi dicabut. */
public final class RevokedEvent extends LinkEvent {
    public final String reason;

    public RevokedEvent(String reason) {
        super();
        // The check at construction is what lets hashCode call reason.hashCode() without a null
        // guard.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RevokedEvent)) {
            return false;
        }
        RevokedEvent otherState = (RevokedEvent) other;
        if (!Intrinsics.areEqual(this.reason, otherState.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Revoked(reason=" + this.reason + ")";
    }
}
