/*
 * Wraps raw bytes under the UDP_TUNNEL type, and encode returns that same array with no further
 * framing.
 */
package app.link;

import app.license.AppUtils;

public final class UdpTunnel extends AppUtils {
    public final MessageType type = MessageType.UDP_TUNNEL;
    public final byte[] data;

    public UdpTunnel(byte[] data) {
        super(0);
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
