/*
 * Holds a login request made of a username, a password and an opus flag, and turns it into bytes
 * through ContentHolder. equals, hashCode and toString all work over these three fields, and null
 * strings compare with Intrinsics.areEqual.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class Authenticate extends AppUtils {
    public final MessageType type = MessageType.AUTHENTICATE;
    public final String username;
    public final String password;
    public final boolean opus;

    public Authenticate(String username, String password, boolean opus) {
        super(0);
        this.username = username;
        this.password = password;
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
        if (!(o instanceof Authenticate)) {
            return false;
        }
        Authenticate other = (Authenticate) o;
        if (!Intrinsics.areEqual(username, other.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(password, other.password)) {
            return false;
        }
        return opus == other.opus;
    }

    @Override
    public int hashCode() {
        // Chains the fields with the multiplier 31 and uses 1231 or 1237 for the boolean, the same
        // values Boolean.hashCode gives. Username and password must be non-null here, or this
        // throws NullPointerException.
        return (username.hashCode() * 31 + password.hashCode()) * 31 + (opus ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "Authenticate(username=" + username + ", password=" + password + ", opus=" + opus + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        writer.writeString(username, 1);
        writer.writeString(password, 2);
        // The flag is always sent, as 1 or 0 under tag 5. Tags 3 and 4 are not written by this
        // message.
        writer.writeLongField(5, opus ? 1L : 0L);
        return writer.toByteArray();
    }
}
