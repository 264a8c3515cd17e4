/*
 * Immutable snapshot of one voice member: session, name, channel id, four mute and deaf flags and
 * an optional user id. equals and hashCode cover all eight fields, and toString gives a
 * Member(...) text form. SortComparator kind 1 orders these by name, ignoring case.
 */
package app.link;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceMember {
    public final int session;
    public final String name;
    public final int channelId;
    public final boolean mute;
    public final boolean deaf;
    public final boolean selfMute;
    public final boolean selfDeaf;
    /**
     * May be null. Such a member equals only one whose userId is also null, and it adds 0 to the
     * hash.
     */
    public final Integer userId;

    public VoiceMember(int session, String name, int channelId, boolean mute, boolean deaf, boolean selfMute, boolean selfDeaf, Integer userId) {
        // Rejecting a null name here is what lets hashCode call name.hashCode directly.
        Intrinsics.checkNotNullParameter(name, "name");
        this.session = session;
        this.name = name;
        this.channelId = channelId;
        this.mute = mute;
        this.deaf = deaf;
        this.selfMute = selfMute;
        this.selfDeaf = selfDeaf;
        this.userId = userId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceMember)) {
            return false;
        }
        VoiceMember voiceMember = (VoiceMember) other;
        if (this.session != voiceMember.session) {
            return false;
        }
        return Intrinsics.areEqual(this.name, voiceMember.name) && this.channelId == voiceMember.channelId && this.mute == voiceMember.mute && this.deaf == voiceMember.deaf && this.selfMute == voiceMember.selfMute && this.selfDeaf == voiceMember.selfDeaf && Intrinsics.areEqual(this.userId, voiceMember.userId);
    }

    public final int hashCode() {
        int partial = ((this.session * 31 + this.name.hashCode()) * 31 + this.channelId) * 31;
        // Each flag adds 1231 when true and 1237 when false, the Boolean.hashCode values, between
        // multiplications by 31.
        int result = (((((((partial + (this.mute ? 1231 : 1237)) * 31) + (this.deaf ? 1231 : 1237)) * 31) + (this.selfMute ? 1231 : 1237)) * 31) + (this.selfDeaf ? 1231 : 1237)) * 31;
        Integer userId = this.userId;
        return result + (userId == null ? 0 : userId.hashCode());
    }

    public final String toString() {
        int session = this.session;
        String name = this.name;
        int channelId = this.channelId;
        boolean mute = this.mute;
        boolean deaf = this.deaf;
        boolean selfMute = this.selfMute;
        boolean selfDeaf = this.selfDeaf;
        Integer userId = this.userId;
        // Gives e.g. Member(session=4, name=guest, channelId=1, mute=false, deaf=false,
        // selfMute=true, selfDeaf=false, userId=null).
        StringBuilder sb = new StringBuilder("Member(session=");
        sb.append(session);
        sb.append(", name=");
        sb.append(name);
        sb.append(", channelId=");
        sb.append(channelId);
        sb.append(", mute=");
        sb.append(mute);
        sb.append(", deaf=");
        sb.append(deaf);
        sb.append(", selfMute=");
        sb.append(selfMute);
        sb.append(", selfDeaf=");
        sb.append(selfDeaf);
        sb.append(", userId=");
        sb.append(userId);
        sb.append(")");
        return sb.toString();
    }
}
