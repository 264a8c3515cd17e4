package app.voice.state;

/**
 * Connection state holding an attempt number, which alone decides equality and hash.
 */
public final class Connecting extends ConnectionState {
    public final int attempt;

    public Connecting(int attempt) {
        this.attempt = attempt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Connecting) && this.attempt == ((Connecting) obj).attempt;
    }

    public final int hashCode() {
        // The added zero keeps the 31-multiplier form, so attempt 3 hashes to 93.
        return (this.attempt * 31) + ((int) 0);
    }

    public final String toString() {
        // The retryInMs shown here is the literal 0, not a stored value.
        return "Connecting(attempt=" + this.attempt + ", retryInMs=0)";
    }
}
