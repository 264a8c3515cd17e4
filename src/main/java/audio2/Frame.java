/*
 * Holds a session number together with a payload byte array, and builds equals, hashCode and
 * toString from both fields; toString prints the array's contents.
 */
package audio2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class Frame {
    public final int session;
    public final byte[] opus;

    public Frame(int session, byte[] opus) {
        this.session = session;
        this.opus = opus;
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Frame)) {
            return false;
        }
        Frame frame = (Frame) other;
        if (this.session != frame.session) {
            return false;
        }
        return Intrinsics.areEqual(this.opus, frame.opus);
    }

    @Override
    public final int hashCode() {
        // Multiplies the session by 31 and adds the array's content hash; a null array hashes to
        // 0, so session 5 with no payload gives 155.
        return (this.session * 31) + Arrays.hashCode(this.opus);
    }

    @Override
    public final String toString() {
        return "Frame(session=" + this.session + ", opus=" + Arrays.toString(this.opus) + ")";
    }
}
