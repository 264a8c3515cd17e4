/*
 * Describes a channel by its id, an optional parent id and an optional name. encode always writes
 * the id under tag 1 and adds tags 2 and 3 only when parent and name are non-null, so a partial
 * message carries only the fields that are set. equals and hashCode treat null as a value of its
 * own.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelState extends AppUtils {
    public final MessageType type = MessageType.CHANNEL_STATE;
    public final int channelId;
    /**
     * Boxed so that null can mean no parent is sent. Compare it with Intrinsics.areEqual, not ==.
     */
    public final Integer parent;
    public final String name;

    public ChannelState(int channelId, Integer parent, String name) {
        super(0);
        this.channelId = channelId;
        this.parent = parent;
        this.name = name;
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
        if (!(o instanceof ChannelState)) {
            return false;
        }
        ChannelState other = (ChannelState) o;
        if (channelId != other.channelId) {
            return false;
        }
        if (!Intrinsics.areEqual(parent, other.parent)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = channelId * 31;
        Integer num = parent;
        // A null parent or name adds 0. For example, ChannelState(4, null, null) gives 4*31 = 124,
        // then 124*31 = 3844.
        result = (result + (num == null ? 0 : num.hashCode())) * 31;
        String str = name;
        return result + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChannelState(channelId=" + channelId + ", parent=" + parent + ", name=" + name + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        writer.writeLongField(1, (long) channelId);
        Integer num = parent;
        // Leaving the tag out, rather than writing 0, keeps a missing parent apart from a parent
        // whose id is 0.
        if (num != null) {
            writer.writeLongField(2, (long) num.intValue());
        }
        String str = name;
        if (str != null) {
            writer.writeString(str, 3);
        }
        return writer.toByteArray();
    }
}
