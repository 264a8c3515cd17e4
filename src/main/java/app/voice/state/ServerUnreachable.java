package app.voice.state;

/**
 * Connection state for a failure to reach the server. Equality depends on the detail text alone.
 */
public final class ServerUnreachable extends ConnectionState {
    public final String detail;

    public ServerUnreachable(String detail) {
        b1.j_2.e(detail, "detail");
        this.detail = detail;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerUnreachable)) {
            return false;
        }
        return b1.j_2.a(this.detail, ((ServerUnreachable) obj).detail);
    }

    public final int hashCode() {
        // detail is read without a null test, so it must never be null.
        return this.detail.hashCode();
    }

    public final String toString() {
        return "ServerUnreachable(detail=" + this.detail + ')';
    }
}
