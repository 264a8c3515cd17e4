/*
 * Value record of a user seen on a channel: name, channel, last-seen time in milliseconds, an
 * optional numeric id and a group name. Equality compares all five fields and the hash mixes the
 * same five, so two records match only when every field matches.
 */
package app.connection.internal;

import kotlin.jvm.internal.Intrinsics;

public final class SeenUser {
    public final String channelName;
    public final String groupName;
    public final long lastSeenAtMs;
    public final String name;
    public final Integer userId;

    public SeenUser(String name, String channelName, long lastSeenAtMs, Integer userId,
            String groupName) {
        // Only name is null-checked; a null groupName hashes as 0.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.channelName = channelName;
        this.lastSeenAtMs = lastSeenAtMs;
        this.userId = userId;
        this.groupName = groupName;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeenUser)) {
            return false;
        }
        SeenUser that = (SeenUser) other;
        return Intrinsics.areEqual(this.name, that.name)
                && Intrinsics.areEqual(this.channelName, that.channelName)
                && this.lastSeenAtMs == that.lastSeenAtMs
                && Intrinsics.areEqual(this.userId, that.userId)
                && Intrinsics.areEqual(this.groupName, that.groupName);
    }

    public final int hashCode() {
        // channelName is dereferenced here, so hashing needs it non-null even though the
        // constructor checks only name.
        int hash = (this.name.hashCode() * 31 + this.channelName.hashCode()) * 31;
        // The long is folded to an int by xoring its two halves, as Long.hashCode does; e.g. 1
        // gives 1, and 4294967296 (2^32) also gives 1.
        long time = this.lastSeenAtMs;
        Integer id = this.userId;
        // The hash is ((mix + timeHash) * 31 + idHash) * 31 + the groupName hash (0 when null),
        // covering the same fields equals compares.
        return (this.groupName == null ? 0 : this.groupName.hashCode()) + (((hash + (int) ((time >>> 32) ^ time)) * 31 + (id == null ? 0 : id.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SeenUser(name=");
        sb.append(this.name);
        sb.append(", channelName=");
        sb.append(this.channelName);
        sb.append(", lastSeenAtMs=");
        sb.append(this.lastSeenAtMs);
        sb.append(", userId=");
        sb.append(this.userId);
        // The text form labels groupName as grupBersama.
        sb.append(", grupBersama=");
        sb.append(this.groupName);
        sb.append(")");
        return sb.toString();
    }
}
