/*
 * Immutable value holder for diagnostics, pairing a log level with a maximum log size in
 * megabytes, compared and hashed over both fields.
 */
package app.provisioning;

/** Pengaturan Diagnostics. */
public final class DiagnosticsConfig {
    public final LogLevel logLevel;
    public final int maxLogSizeMb;

    public DiagnosticsConfig(LogLevel levelLog, int batasUkuranMb) {
        this.logLevel = levelLog;
        this.maxLogSizeMb = batasUkuranMb;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DiagnosticsConfig)) return false;
        DiagnosticsConfig other = (DiagnosticsConfig) o;
        // logLevel is compared by reference, and hashCode dereferences it, so it must be non-null
        // for hashing.
        if (this.logLevel != other.logLevel) return false;
        if (this.maxLogSizeMb != other.maxLogSizeMb) return false;
        return true;
    }

    public int hashCode() {
        return (this.logLevel.hashCode() * 31) + this.maxLogSizeMb;
    }

    public String toString() {
        return "Diagnostics(logLevel=" + this.logLevel + ", maxLogSizeMb=" + this.maxLogSizeMb + ")";
    }
}
