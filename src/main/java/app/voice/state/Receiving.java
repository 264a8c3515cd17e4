/*
 * Transmit state for incoming audio from a named speaker, with a flag marking it private; the name
 * and the flag both decide equality and hash.
 */
package app.voice.state;

import kotlin.jvm.internal.Intrinsics;

public final class Receiving extends TransmitState {
    public final boolean isPrivate;
    public final String speakerName;

    public Receiving(String speakerName, boolean isPrivate) {
        // The null check throws on a null speaker name, so hashCode needs no null guard.
        Intrinsics.checkNotNullParameter(speakerName, "speakerName");
        this.speakerName = speakerName;
        this.isPrivate = isPrivate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Receiving)) {
            return false;
        }
        Receiving diterima = (Receiving) obj;
        return Intrinsics.areEqual(this.speakerName, diterima.speakerName) && this.isPrivate == diterima.isPrivate;
    }

    public final int hashCode() {
        // 1231 and 1237 are the constants Boolean.hashCode uses for true and false; a speaker hash
        // of 1 with isPrivate true gives 31 + 1231 = 1262.
        return (this.speakerName.hashCode() * 31) + (this.isPrivate ? 1231 : 1237);
    }

    public final String toString() {
        return "Receiving(speakerName=" + this.speakerName + ", pribadi=" + this.isPrivate + ')';
    }
}
