/*
 * A transport event that holds one non-null text and compares by that text alone, so two instances
 * with the same detail are equal and hash alike.
 */
package app.connection.internal;

import events.TransportEvent;
import kotlin.jvm.internal.Intrinsics;

/** Sertifikat ditolak; rinciannya ada di detail. */
public final class CertificateRejectedEvent extends TransportEvent {

    public final String detail;

    public CertificateRejectedEvent(String detail) {
        super();
        // Rejecting null here lets hashCode call detail.hashCode() without its own null check.
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.detail = detail;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertificateRejectedEvent)) {
            return false;
        }
        CertificateRejectedEvent certificateRejectedEvent = (CertificateRejectedEvent) obj;
        if (!Intrinsics.areEqual(this.detail, certificateRejectedEvent.detail)) {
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
        // For detail "expired" this returns CertificateRejected(detail=expired).
        return new StringBuilder("CertificateRejected(detail=").append(this.detail).append(")").toString();
    }
}
