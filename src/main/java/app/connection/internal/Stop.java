/*
 * Stateless event shared as INSTANCE; TransportStateMachine.handle uses it to set stopped, reset
 * attempt to 0 and request a disconnect.
 */
package app.connection.internal;

import events.TransportEvent;

public final class Stop extends TransportEvent {
    public static final Stop INSTANCE = new Stop();

    public final boolean equals(Object other) {
        return this == other || other instanceof Stop;
    }

    public final int hashCode() {
        return 295188294;
    }

    public final String toString() {
        return "Stop";
    }
}
