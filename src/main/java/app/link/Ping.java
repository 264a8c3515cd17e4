/*
 * Holds one long timestamp, encoded under tag 1 with no narrowing. Equality and hash depend only
 * on that value.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;

public final class Ping extends AppUtils {
    public final MessageType type = MessageType.PING;
    public final long timestamp;

    public Ping(long timestamp) {
        super(0);
        this.timestamp = timestamp;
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
        if (!(o instanceof Ping)) {
            return false;
        }
        Ping other = (Ping) o;
        return timestamp == other.timestamp;
    }

    @Override
    public int hashCode() {
        long value = timestamp;
        // Folds the high 32 bits into the low 32, as Long.hashCode does. For example, 0x100000001
        // gives 1 ^ 1 = 0.
        return (int) (value ^ value >>> 32);
    }

    @Override
    public String toString() {
        return "Ping(timestamp=" + timestamp + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        writer.writeLongField(1, timestamp);
        return writer.toByteArray();
    }
}
