package app.voice.state;

import kotlin.jvm.internal.Intrinsics;

/**
 * Identifies an opponent by a required name and an int session number; both fields decide equality
 * and hash.
 */
public final class Opponent {
    public final int session;
    public final String name;

    /**
     * Parameters come name first, then session.
     */
    public Opponent(String name, int session) {
        Intrinsics.checkNotNullParameter(name, "nama");
        this.session = session;
        this.name = name;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Opponent)) {
            return false;
        }
        Opponent lawan = (Opponent) obj;
        return this.session == lawan.session && Intrinsics.areEqual(this.name, lawan.name);
    }

    public final int hashCode() {
        // Hash is 31 times the session plus the name hash; session 2 with a name hash of 10 gives
        // 72.
        return this.name.hashCode() + (this.session * 31);
    }

    public final String toString() {
        return "Lawan(session=" + this.session + ", nama=" + this.name + ')';
    }
}
