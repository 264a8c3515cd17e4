/*
 * A LinkEvent reporting a dropped connection with a text detail; WatchdogTask emits it with the
 * detail "ping timeout". Equality and the hash follow the detail string alone.
 */
package app.link;

import kotlin.jvm.internal.Intrinsics;

/** Koneksi terputus. */
public final class DisconnectedEvent extends LinkEvent {
    public final String detail;

    /**
     * Unlike FailedEvent there is no null check, yet hashCode expects detail to be non-null.
     */
    public DisconnectedEvent(String detail) {
        this.detail = detail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisconnectedEvent)) {
            return false;
        }
        DisconnectedEvent otherState = (DisconnectedEvent) other;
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
        return "Disconnected(detail=" + this.detail + ")";
    }
}
