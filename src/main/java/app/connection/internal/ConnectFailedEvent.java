/*
 * A transport event holding one non-null detail text, with equals and hashCode based only on that
 * text.
 */
package app.connection.internal;

import events.TransportEvent;
import kotlin.jvm.internal.Intrinsics;

/** Gagal sambung; sebabnya ada di detail. */
public final class ConnectFailedEvent extends TransportEvent {

    public final String detail;

    public ConnectFailedEvent(String detail) {
        super();
        // Failing fast on null means hashCode, which calls detail.hashCode(), never meets a null
        // field.
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.detail = detail;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectFailedEvent)) {
            return false;
        }
        ConnectFailedEvent connectFailedEvent = (ConnectFailedEvent) obj;
        if (!Intrinsics.areEqual(this.detail, connectFailedEvent.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.detail.hashCode();
    }

    @Override
    public String toString() {
        // For detail "timeout" this returns ConnectFailed(detail=timeout).
        return new StringBuilder("ConnectFailed(detail=").append(this.detail).append(")").toString();
    }
}
