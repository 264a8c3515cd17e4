/*
 * Event carrying the channel and username of a successful connect. TransportStateMachine.handle
 * turns it into a Connected state and resets the attempt count to 0. Equality, hash and text form
 * cover both fields.
 */
package app.connection.internal;

import events.TransportEvent;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectSucceeded extends TransportEvent {
    public final String channelName;
    public final String username;

    public ConnectSucceeded(String channelName, String username) {
        this.channelName = channelName;
        this.username = username;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectSucceeded)) {
            return false;
        }
        ConnectSucceeded that = (ConnectSucceeded) other;
        return Intrinsics.areEqual(this.channelName, that.channelName)
                && Intrinsics.areEqual(this.username, that.username);
    }

    /**
     * Both fields are dereferenced, so both must be non-null to hash; e.g. channelName "a" (97)
     * and username "b" (98) give 98 + 97 * 31 = 3105.
     */
    public final int hashCode() {
        return this.username.hashCode() + this.channelName.hashCode() * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ConnectSucceeded(channelName=");
        sb.append(this.channelName);
        sb.append(", username=");
        return sb.append(this.username).append(")").toString();
    }
}
