/*
 * Immutable event holding the channel name and username reported on connecting, with value
 * equality over both fields and a readable toString.
 */
package app.link;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectedState extends LinkEvent {
    public final String channelName;
    public final String username;

    public ConnectedState(String channelName, String username) {
        this.channelName = channelName;
        this.username = username;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectedState)) {
            return false;
        }
        ConnectedState connectedState = (ConnectedState) other;
        return Intrinsics.areEqual(this.channelName, connectedState.channelName) && Intrinsics.areEqual(this.username, connectedState.username);
    }

    public final int hashCode() {
        // Combined as channelName hash times 31 plus username hash, over the same fields equals
        // compares; hashes 2 and 5 give 67.
        return this.username.hashCode() + (this.channelName.hashCode() * 31);
    }

    public final String toString() {
        return "Connected(channelName=" + this.channelName + ", username=" + this.username + ")";
    }
}
