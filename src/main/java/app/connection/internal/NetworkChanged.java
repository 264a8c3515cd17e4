/*
 * Event reporting whether a network is available. TransportStateMachine.handle stores the flag as
 * shouldReconnect and may disconnect or reconnect.
 */
package app.connection.internal;

import events.TransportEvent;

public final class NetworkChanged extends TransportEvent {
    public final boolean available;

    public NetworkChanged(boolean available) {
        this.available = available;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof NetworkChanged)
                    && this.available == ((NetworkChanged) other).available;
        }
        return true;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return this.available ? 1231 : 1237;
    }

    public final String toString() {
        return "NetworkChanged(available=" + this.available + ")";
    }
}
