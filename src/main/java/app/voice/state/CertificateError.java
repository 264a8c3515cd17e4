package app.voice.state;

/**
 * Connection state for a certificate failure. Two instances are equal only when their detail texts
 * match.
 */
public final class CertificateError extends ConnectionState {
    public final String detail;

    public CertificateError(String detail) {
        b1.j_2.e(detail, "detail");
        this.detail = detail;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertificateError)) {
            return false;
        }
        return b1.j_2.a(this.detail, ((CertificateError) obj).detail);
    }

    /**
     * detail is read without a null test, so it must never be null.
     */
    public final int hashCode() {
        return this.detail.hashCode();
    }

    public final String toString() {
        return "CertificateError(detail=" + this.detail + ')';
    }
}
