/*
 * Holds a denial made of a text reason and a numeric deny type. It encodes the reason under tag 4
 * and the type under tag 5, and equality and hash cover both fields.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDenied extends AppUtils {
    public final MessageType type = MessageType.PERMISSION_DENIED;
    public final String reason;
    public final int denyType;

    public PermissionDenied(String reason, int denyType) {
        super(0);
        this.reason = reason;
        this.denyType = denyType;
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
        if (!(o instanceof PermissionDenied)) {
            return false;
        }
        PermissionDenied other = (PermissionDenied) o;
        if (!Intrinsics.areEqual(reason, other.reason)) {
            return false;
        }
        return denyType == other.denyType;
    }

    @Override
    public int hashCode() {
        // reason must be non-null here. For example, reason "a" (hash 97) with denyType 2 gives
        // 97*31 + 2 = 3009.
        return reason.hashCode() * 31 + denyType;
    }

    @Override
    public String toString() {
        return "PermissionDenied(reason=" + reason + ", denyType=" + denyType + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        // Tags 1 to 3 are not written. The string goes first, then the type widened to long.
        writer.writeString(reason, 4);
        writer.writeLongField(5, (long) denyType);
        return writer.toByteArray();
    }
}
