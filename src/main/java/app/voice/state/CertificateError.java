/*
 * Connection state for a certificate failure, holding one detail string; equality, hash and text
 * form all come from that detail, so two errors with the same detail compare equal.
 */
package app.voice.state;

import kotlin.jvm.internal.Intrinsics;

public final class CertificateError extends ConnectionState {
    public final String detail;

    public CertificateError(String detail) {
        // The Kotlin null check throws at construction, so hashCode can call detail.hashCode()
        // without a null guard.
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.detail = detail;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertificateError)) {
            return false;
        }
        return Intrinsics.areEqual(this.detail, ((CertificateError) obj).detail);
    }

    public final int hashCode() {
        return this.detail.hashCode();
    }

    public final String toString() {
        return "CertificateError(detail=" + this.detail + ')';
    }
}
