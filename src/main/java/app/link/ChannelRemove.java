/*
 * Names one channel by id. The whole encoded form is that id under tag 1, and equality and hash
 * depend only on it.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;

public final class ChannelRemove extends AppUtils {
    public final MessageType type = MessageType.CHANNEL_REMOVE;
    public final int channelId;

    public ChannelRemove(int channelId) {
        super(0);
        this.channelId = channelId;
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
        if (!(o instanceof ChannelRemove)) {
            return false;
        }
        ChannelRemove other = (ChannelRemove) o;
        return channelId == other.channelId;
    }

    @Override
    public int hashCode() {
        // The id is its own hash, so equal messages always hash equally.
        return channelId;
    }

    @Override
    public String toString() {
        return "ChannelRemove(channelId=" + channelId + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        // The id is widened to long because writeLongField takes a long value, and a negative id
        // stays negative.
        writer.writeLongField(1, (long) channelId);
        return writer.toByteArray();
    }
}
