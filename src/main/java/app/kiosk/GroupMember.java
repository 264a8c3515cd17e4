/*
 * Holds one group member row as an immutable value: name, state, other-group text, last-seen time
 * in milliseconds, three admin or self flags, and whether it is the local user. equals, hashCode
 * and toString cover every field.
 */
package app.kiosk;

import kotlin.jvm.internal.Intrinsics;

public final class GroupMember {
    public final String name;
    public final EntryPosition state;
    public final String otherGroup;
    public final long lastSeenMs;
    public final boolean mutedByAdmin;
    public final boolean honoredByAdmin;
    public final boolean mutedSelf;
    public final boolean isMe;

    /** Bits set in {@code defaults} replace the matching optional argument with its default value. */
    public GroupMember(String name, EntryPosition state, String otherGroup, long lastSeenMs,
                       boolean mutedByAdmin, boolean honoredByAdmin, boolean mutedSelf, boolean isMe, int defaults) {
        this.name = name;
        this.state = state;
        // Bit 4 gives "", bit 8 gives 0, and bits 0x10 through 0x80 force the four flags false.
        // Bits 1 and 2 are not read, so name and state are always stored as passed. For example,
        // defaults 0x0C keeps the flags but stores "" and 0, whatever otherGroup and lastSeenMs
        // were.
        this.otherGroup = (defaults & 4) != 0 ? "" : otherGroup;
        this.lastSeenMs = (defaults & 8) != 0 ? 0L : lastSeenMs;
        this.mutedByAdmin = (defaults & 0x10) != 0 ? false : mutedByAdmin;
        this.honoredByAdmin = (defaults & 0x20) != 0 ? false : honoredByAdmin;
        this.mutedSelf = (defaults & 0x40) != 0 ? false : mutedSelf;
        this.isMe = (defaults & 0x80) != 0 ? false : isMe;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroupMember)) return false;
        GroupMember that = (GroupMember)other;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (this.state != that.state) return false;
        if (!Intrinsics.areEqual(this.otherGroup, that.otherGroup)) return false;
        if (this.lastSeenMs != that.lastSeenMs) return false;
        if (this.mutedByAdmin != that.mutedByAdmin) return false;
        if (this.honoredByAdmin != that.honoredByAdmin) return false;
        if (this.mutedSelf != that.mutedSelf) return false;
        if (this.isMe != that.isMe) return false;
        return true;
    }

    public int hashCode() {
        // hashCode needs name, state and otherGroup to be non-null, while equals compares the
        // strings in a null-tolerant way.
        int result = this.name.hashCode();
        result = 31 * result + this.state.hashCode();
        result = 31 * result + this.otherGroup.hashCode();
        result = 31 * result + Long.hashCode(this.lastSeenMs);
        result = 31 * result + (mutedByAdmin ? 1231 : 1237);
        result = 31 * result + (honoredByAdmin ? 1231 : 1237);
        result = 31 * result + (mutedSelf ? 1231 : 1237);
        result = 31 * result + (isMe ? 1231 : 1237);
        return result;
    }

    public String toString() {
        return "AnggotaGrup(nama=" + this.name + ", keadaan=" + this.state + ", grupLain=" + this.otherGroup + ", terakhirMs=" + this.lastSeenMs + ", dibisukanAdmin=" + mutedByAdmin + ", dituliakanAdmin=" + honoredByAdmin + ", bisuSendiri=" + mutedSelf + ", sayaSendiri=" + isMe + ")";
    }
}
