/*
 * Sets a voice target id and the list of sessions it addresses. encode writes the id under tag 1.
 * When there are sessions, it packs them into a nested ContentHolder and writes that holder's
 * bytes under tag 2.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceTarget extends AppUtils {
    public final MessageType type = MessageType.VOICE_TARGET;
    public final int id;
    public final List<Integer> sessions;

    public VoiceTarget(int id, List<Integer> sessions) {
        super(0);
        this.id = id;
        this.sessions = sessions;
    }

    @Override
    public MessageType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VoiceTarget)) {
            return false;
        }
        VoiceTarget other = (VoiceTarget) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(sessions, other.sessions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // sessions must be non-null. For example, id 2 with an empty list gives 62 + 1 = 63, since
        // an empty List hashes to 1.
        int result = id * 31;
        return sessions.hashCode() + result;
    }

    @Override
    public String toString() {
        return "VoiceTarget(id=" + id + ", sessions=" + sessions + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder outer = new ContentHolder(0);
        outer.writeLongField(1, (long) this.id);
        // An empty list leaves out tag 2 entirely, rather than writing an empty nested block.
        if (!this.sessions.isEmpty()) {
            ContentHolder inner = new ContentHolder(0);
            for (Integer num : this.sessions) {
                // Each session becomes its own tag 1 entry inside the nested block. For example,
                // sessions [7, 9] give two tag 1 entries, and the whole block then sits under
                // outer tag 2, after the id.
                inner.writeLongField(1, (long) num.intValue());
            }
            outer.writeBytes(2, inner.toByteArray());
        }
        return outer.toByteArray();
    }
}
