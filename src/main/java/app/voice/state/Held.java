/*
 * Transmit state naming the speaker who holds the channel; equality, hash and text form all come
 * from that name, so two instances with the same speaker compare equal.
 */
package app.voice.state;

import kotlin.jvm.internal.Intrinsics;

public final class Held extends TransmitState {
    public final String speakerName;

    public Held(String speakerName) {
        // The null check throws on a null name, so hashCode needs no null guard.
        Intrinsics.checkNotNullParameter(speakerName, "speakerName");
        this.speakerName = speakerName;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Held)) {
            return false;
        }
        return Intrinsics.areEqual(this.speakerName, ((Held) obj).speakerName);
    }

    public final int hashCode() {
        return this.speakerName.hashCode();
    }

    public final String toString() {
        return "Held(speakerName=" + this.speakerName + ')';
    }
}
