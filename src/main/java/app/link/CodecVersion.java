/*
 * Carries the single opus flag. It encodes as 1 or 0 under tag 4, and equality and hash use only
 * that flag.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;

public final class CodecVersion extends AppUtils {
    public final MessageType type = MessageType.CODEC_VERSION;
    public final boolean opus;

    public CodecVersion(boolean opus) {
        super(0);
        this.opus = opus;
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
        if (!(o instanceof CodecVersion)) {
            return false;
        }
        CodecVersion other = (CodecVersion) o;
        return opus == other.opus;
    }

    @Override
    public int hashCode() {
        // Returns the same values as Boolean.hashCode: 1231 for true and 1237 for false.
        if (opus) {
            return 1231;
        }
        return 1237;
    }

    @Override
    public String toString() {
        return "CodecVersion(opus=" + opus + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        // Only tag 4 is written. A false flag is still sent explicitly as 0, not left out.
        writer.writeLongField(4, opus ? 1L : 0L);
        return writer.toByteArray();
    }
}
