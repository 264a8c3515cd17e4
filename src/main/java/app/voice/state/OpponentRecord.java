package app.voice.state;

/**
 * Mutable holder pairing an opponent with a millisecond timestamp; it compares by identity.
 */
public final class OpponentRecord {
    public Opponent opponent;
    public long timestampMs;
}
