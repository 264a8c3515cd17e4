package app.link;

import app.license.AppUtils;
import java.io.IOException;

/** The server's answer about the permissions in one channel; only the channel id is kept. */
public final class PermissionQuery extends AppUtils {
    public final MessageType type = MessageType.PERMISSION_QUERY;
    public final int channelId;

    public PermissionQuery(int channelId) {
        super(0);
        this.channelId = channelId;
    }

    @Override
    public MessageType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof PermissionQuery && channelId == ((PermissionQuery) o).channelId);
    }

    @Override
    public int hashCode() {
        return channelId;
    }

    @Override
    public String toString() {
        return "PermissionQuery(channelId=" + channelId + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        writer.writeLongField(1, (long) channelId);
        return writer.toByteArray();
    }
}
