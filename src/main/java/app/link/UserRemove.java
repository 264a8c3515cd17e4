/*
 * Reports a session being removed, with a reason. encode writes the session under tag 1 and the
 * reason under tag 3, skipping tag 2.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class UserRemove extends AppUtils {
    public final MessageType type = MessageType.USER_REMOVE;
    public final int session;
    public final String reason;

    /**
     * The constructor takes the reason first and the session second, which is the reverse of the
     * encoding order.
     */
    public UserRemove(String reason, int session) {
        super(0);
        this.session = session;
        this.reason = reason;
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
        if (!(o instanceof UserRemove)) {
            return false;
        }
        UserRemove other = (UserRemove) o;
        if (session != other.session) {
            return false;
        }
        if (!Intrinsics.areEqual(reason, other.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = session * 31;
        // reason must be non-null. For example, session 1 with reason "a" gives 31 + 97 = 128.
        return reason.hashCode() + result;
    }

    @Override
    public String toString() {
        return "UserRemove(session=" + session + ", reason=" + reason + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        writer.writeLongField(1, (long) session);
        writer.writeString(reason, 3);
        return writer.toByteArray();
    }
}
