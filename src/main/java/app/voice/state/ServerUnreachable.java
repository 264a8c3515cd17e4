/*
 * Connection state for an unreachable server, holding one detail string; equality, hash and text
 * form all come from that detail, so two instances with the same detail compare equal.
 */
package app.voice.state;

import kotlin.jvm.internal.Intrinsics;

public final class ServerUnreachable extends ConnectionState {
    public final String detail;

    public ServerUnreachable(String detail) {
        // The null check throws on a null detail, so hashCode needs no null guard.
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.detail = detail;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerUnreachable)) {
            return false;
        }
        return Intrinsics.areEqual(this.detail, ((ServerUnreachable) obj).detail);
    }

    public final int hashCode() {
        return this.detail.hashCode();
    }

    public final String toString() {
        return "ServerUnreachable(detail=" + this.detail + ')';
    }
}
