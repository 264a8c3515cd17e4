package app.provisioning;

/** The lisensi block: expiresAt is berlaku_sampai_ms, where 0 means the unit never expires. */
public final class License {
    public final long expiresAt;

    public License() {
        this(0L);
    }

    public License(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof License && ((License) other).expiresAt == expiresAt);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(expiresAt);
    }

    @Override
    public String toString() {
        return "Lisensi(berlakuSampaiMs=" + expiresAt + ")";
    }
}
