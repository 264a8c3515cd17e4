/*
 * Builds the 19-byte little-endian OpusHead identification header defined by the Ogg Opus format.
 */
package audio2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class OpusHeader
{
    public static ByteBuffer buildHeader()
    {
        ByteBuffer bufHeader =
            ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN);

        byte[] identification = "OpusHead".getBytes(Charsets.ISO_8859_1);
        Intrinsics.checkNotNullExpressionValue(identification, "getBytes(...)");

        bufHeader.put(identification);
        bufHeader.put((byte)1);
        bufHeader.put((byte)1);
        // Layout: 8-byte magic, version 1, one channel, this 312-sample pre-skip, 48000 Hz input
        // rate, zero gain and mapping family 0, totalling 8+1+1+2+4+2+1 bytes.
        bufHeader.putShort((short)312);
        bufHeader.putInt(48000);
        bufHeader.putShort((short)0);
        bufHeader.put((byte)0);

        ((Buffer)bufHeader).flip();
        // The flip just before this sets position 0 and limit 19, so readers see the whole header.
        return bufHeader;
    }
}
