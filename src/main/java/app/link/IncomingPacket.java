/*
 * Immutable value type for one received packet: session and sequence numbers, an opus byte
 * payload, a last flag and a target, with equality, hashing and text built from all five.
 */
package app.link;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class IncomingPacket {
    public final int session;
    public final long sequence;
    public final byte[] opus;
    public final boolean last;
    public final int target;

    public IncomingPacket(int session, long sequence, byte[] opus, boolean last, int target) {
        this.session = session;
        this.sequence = sequence;
        // Stored as given, so later changes to the caller's array show through in this packet.
        this.opus = opus;
        this.last = last;
        this.target = target;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IncomingPacket)) {
            return false;
        }
        IncomingPacket incomingPacket = (IncomingPacket) other;
        if (this.session != incomingPacket.session || this.sequence != incomingPacket.sequence) {
            return false;
        }
        // Intrinsics.areEqual falls back to array identity here, so two packets whose opus arrays
        // hold the same bytes in different arrays are not equal.
        if (!Intrinsics.areEqual(this.opus, incomingPacket.opus)) {
            return false;
        }
        return this.last == incomingPacket.last && this.target == incomingPacket.target;
    }

    public final int hashCode() {
        int sessionHash = this.session * 31;
        long sequence = this.sequence;
        int partial = sessionHash + ((int) (sequence ^ (sequence >>> 32)));
        byte[] opus = this.opus;
        // Uses the 31-multiplier scheme in field order. The sequence is folded as high xor low 32
        // bits, a null opus adds 0, and last adds 1231 or 1237 as Boolean.hashCode does.
        return (((((opus != null ? Arrays.hashCode(opus) : 0) + (partial * 31)) * 31) + (this.last ? 1231 : 1237)) * 31) + this.target;
    }

    public final String toString() {
        int session = this.session;
        long sequence = this.sequence;
        // Prints the payload element by element, e.g. [1, 2, 3], or null when opus is null.
        String opusText = Arrays.toString(this.opus);
        boolean last = this.last;
        int target = this.target;
        StringBuilder sb = new StringBuilder("Incoming(session=");
        sb.append(session);
        sb.append(", sequence=");
        sb.append(sequence);
        sb.append(", opus=");
        sb.append(opusText);
        sb.append(", last=");
        sb.append(last);
        sb.append(", target=");
        sb.append(target);
        sb.append(")");
        return sb.toString();
    }
}
