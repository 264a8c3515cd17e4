package app.voice.state;

/**
 * Transmit state naming a speaker. Two instances are equal when the speaker names match.
 */
public final class Held extends TransmitState {
    public final String speakerName;

    public Held(String speakerName) {
        b1.j_2.e(speakerName, "speakerName");
        this.speakerName = speakerName;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Held)) {
            return false;
        }
        return b1.j_2.a(this.speakerName, ((Held) obj).speakerName);
    }

    public final int hashCode() {
        // speakerName is read without a null test here, so it must never be null.
        return this.speakerName.hashCode();
    }

    public final String toString() {
        return "Held(speakerName=" + this.speakerName + ')';
    }
}
