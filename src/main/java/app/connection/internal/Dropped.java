/*
 * Event for a lost connection, with a detail text. TransportStateMachine.handle restarts the
 * attempt count at 1 and schedules a retry whose ServerUnreachable state carries this detail.
 */
package app.connection.internal;

import events.TransportEvent;
import kotlin.jvm.internal.Intrinsics;

public final class Dropped extends TransportEvent {
    public final String detail;

    public Dropped(String detail) {
        this.detail = detail;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Dropped)) {
            return false;
        }
        return Intrinsics.areEqual(this.detail, ((Dropped) other).detail);
    }

    public final int hashCode() {
        // detail must be non-null to hash.
        return this.detail.hashCode();
    }

    public final String toString() {
        return "Dropped(detail=" + this.detail + ")";
    }
}
