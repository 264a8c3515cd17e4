/*
 * Stateless event shared as INSTANCE; TransportStateMachine.handle turns it into a connect at the
 * current attempt number unless stopped or without network.
 */
package app.connection.internal;

import events.TransportEvent;

public final class RetryTimerFired extends TransportEvent {
    public static final RetryTimerFired INSTANCE = new RetryTimerFired();

    public final boolean equals(Object other) {
        return this == other || other instanceof RetryTimerFired;
    }

    public final int hashCode() {
        return 522700717;
    }

    public final String toString() {
        return "RetryTimerFired";
    }
}
