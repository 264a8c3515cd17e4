/*
 * Pairs a session number with a welcome text. encode writes the session under tag 1 and the text
 * under tag 3, skipping tag 2, and equality and hash cover both fields.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class ServerSync extends AppUtils {
    public final MessageType type = MessageType.SERVER_SYNC;
    public final int session;
    public final String welcomeText;

    /**
     * The constructor takes the text first and the session second, which is the reverse of the
     * field and encoding order.
     */
    public ServerSync(String welcomeText, int session) {
        super(0);
        this.session = session;
        this.welcomeText = welcomeText;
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
        if (!(o instanceof ServerSync)) {
            return false;
        }
        ServerSync other = (ServerSync) o;
        if (session != other.session) {
            return false;
        }
        if (!Intrinsics.areEqual(welcomeText, other.welcomeText)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = session * 31;
        // welcomeText must be non-null, or hashing throws. For example, session 2 with text "a"
        // gives 2*31 + 97 = 159.
        return welcomeText.hashCode() + result;
    }

    @Override
    public String toString() {
        return "ServerSync(session=" + session + ", welcomeText=" + welcomeText + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        writer.writeLongField(1, (long) session);
        writer.writeString(welcomeText, 3);
        return writer.toByteArray();
    }
}
