/*
 * Carries a single bandwidth limit, encoded under tag 1. Equality, hash and toString use only that
 * int.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;

public final class ServerConfig extends AppUtils {
    public final MessageType type = MessageType.SERVER_CONFIG;
    public final int maxBandwidth;

    public ServerConfig(int maxBandwidth) {
        super(0);
        this.maxBandwidth = maxBandwidth;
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
        if (!(o instanceof ServerConfig)) {
            return false;
        }
        ServerConfig other = (ServerConfig) o;
        return maxBandwidth == other.maxBandwidth;
    }

    @Override
    public int hashCode() {
        // The int is its own hash, so equal limits always hash equally.
        return maxBandwidth;
    }

    @Override
    public String toString() {
        return "ServerConfig(maxBandwidth=" + maxBandwidth + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        // The value is widened to long for writeLongField. No range or unit check is made here.
        writer.writeLongField(1, (long) maxBandwidth);
        return writer.toByteArray();
    }
}
