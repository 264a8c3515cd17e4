/*
 * Wraps a payload that is already encoded, under a type the caller chooses. encode returns the
 * stored array itself, with no copy and no framing.
 */
package app.link;

import app.license.AppUtils;

public final class RawPacket extends AppUtils {
    public final MessageType type;
    public final byte[] data;

    public RawPacket(MessageType type, byte[] data) {
        super(0);
        this.type = type;
        this.data = data;
    }

    @Override
    public MessageType getType() {
        return this.type;
    }

    @Override
    public byte[] encode() {
        return this.data;
    }
}
