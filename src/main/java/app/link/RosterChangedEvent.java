/*
 * A LinkEvent carrying the current list of usernames. Equality and the hash delegate to the List,
 * so two events are equal when their lists hold the same names in the same order.
 */
package app.link;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Daftar nama pengguna berubah. */
public final class RosterChangedEvent extends LinkEvent {
    public final List<String> usernames;

    /**
     * The list is stored by reference, so changing it after the event is built changes the event's
     * hash and equality.
     */
    public RosterChangedEvent(List<String> usernames) {
        this.usernames = usernames;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RosterChangedEvent)) {
            return false;
        }
        RosterChangedEvent otherState = (RosterChangedEvent) other;
        if (!Intrinsics.areEqual(this.usernames, otherState.usernames)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.usernames.hashCode();
    }

    @Override
    public final String toString() {
        return "RosterChanged(usernames=" + this.usernames + ")";
    }
}
