/*
 * Value object holding the username of an active session. Equality, hashing and the text form all
 * come from that single field.
 */
package app.provisioning;

import java.util.Objects;

public final class ActiveState implements SessionState {
    public final String username;

    public ActiveState(String username) {
        this.username = username;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof ActiveState) == false) return false;
        ActiveState o = (ActiveState) other;
        if (!Objects.equals(this.username, o.username)) return false;
        return true;
    }

    /**
     * Dereferences username directly, so hashing needs a non-null name, while equals accepts null
     * through Objects.equals.
     */
    public final int hashCode() {
        return this.username.hashCode();
    }

    public final String toString() {
        return new StringBuilder("Aktif(username=").append(this.username).append(')').toString();
    }
}
