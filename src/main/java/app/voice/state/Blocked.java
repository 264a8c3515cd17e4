/*
 * Transmit state that carries a reason string; equality, hash and text form all come from that one
 * field, so two instances with the same reason compare equal.
 */
package app.voice.state;

import kotlin.jvm.internal.Intrinsics;

public final class Blocked extends TransmitState {
    public final String reason;

    public Blocked(String reason) {
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Blocked)) {
            return false;
        }
        return Intrinsics.areEqual(this.reason, ((Blocked) obj).reason);
    }

    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        return "Blocked(reason=" + this.reason + ')';
    }
}
