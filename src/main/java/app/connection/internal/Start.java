/*
 * Stateless event shared as INSTANCE; TransportStateMachine.handle uses it to clear stopped, set
 * attempt to 1 and connect if a network is available.
 */
package app.connection.internal;

import events.TransportEvent;

public final class Start extends TransportEvent {
    public static final Start INSTANCE = new Start();

    public final boolean equals(Object other) {
        return this == other || other instanceof Start;
    }

    public final int hashCode() {
        return 560889246;
    }

    public final String toString() {
        return "Start";
    }
}
